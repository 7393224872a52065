/*
 * Declares the site operations: reading site rows as a list, by id or as the first row, checking
 * names and ids, creating, saving, updating and deleting rows, and resetting or counting sites by
 * the plugin, request, session or check they point to.
 */
package app.crawl;

import com.evsaro.crawler.model.Crawler_SiteTable;

import java.util.List;

/**
 * Sites: their store rows, the site cache and the caches that depend on them.
 */
public interface SiteService {
	List<Crawler_SiteTable> listSites();

	List<Crawler_SiteTable> queryAllSites();

	Crawler_SiteTable findFirstSite();

	boolean isNameTaken(Long siteId, String siteName);

	boolean existsById(Long siteId);

	Crawler_SiteTable loadSite(Long siteId);

	Crawler_SiteTable requireSite(Long siteId);

	Crawler_SiteTable createSite(String name, String url, Integer updateMode);

	Long saveSite(Crawler_SiteTable site);

	boolean deleteSiteById(Long siteId);

	boolean deleteSite(Crawler_SiteTable site);

	boolean resetByUrlfetchPlugin(Long urlfetchPluginId);

	boolean resetByHttpRequest(Long httpRequestId);

	boolean resetBySession(Long sessionId);

	int countByUrlCheck(Long urlCheckId);

	boolean removeSite(Long siteId);

	boolean updateSite(Crawler_SiteTable site);

	/**
	 * SiteStore.touchSite clears a site's cache digest before passing the row here.
	 */
	boolean refreshSite(Crawler_SiteTable site);
}
