package app.crawl;

import com.evsaro.crawler.model.Crawler_SiteTable;

/**
 * Site rows as the rule services reach them.
 */
public class SiteStore {
	private final ServiceLocator services;

	public SiteStore(ServiceLocator services) {
		this.services = services;
	}

	public Crawler_SiteTable getSite(Long id) {
		return services.getDataStore().findSite(id);
	}

	/**
	 * Clears the site's cache digest and refreshes it, as the resetBy* calls of SiteService do.
	 */
	public void touchSite(Long siteId) {
		// siteId must name a stored site, because the row is used without a null check.
		Crawler_SiteTable site = getSite(siteId);
		// This is cleared before refreshSite, so the refreshed site carries no digest.
		site.setCacheMd5Digest(null);
		services.getSiteService().refreshSite(site);
	}

	public boolean updateSite(Crawler_SiteTable site, Object unused) {
		return services.getSiteService().updateSite(site);
	}
}
