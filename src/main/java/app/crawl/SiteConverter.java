package app.crawl;

import com.evsaro.crawler.model.Crawler_SiteTable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Turns a site row into the SiteBean that nests it in a rule, kept per site id.
 */
public class SiteConverter {
	/**
	 * Holds one bean per site id; later rows for a cached id are not read until clearNestedSite
	 * removes the entry.
	 */
	private final Map<Long, SiteBean> beans = new ConcurrentHashMap<Long, SiteBean>();

	public SiteBean convertSite(Crawler_SiteTable site) {
		SiteBean bean = beans.get(site.getId());
		if (bean == null) {
			bean = new SiteBean(site.getName(), site.getUrl());
			bean.setId(site.getId());
			bean.setDesc(site.getDesc());
			bean.setEnabled(site.isAuto());
			beans.put(site.getId(), bean);
		}
		return bean;
	}

	public void clearNestedSite(Long siteId) {
		beans.remove(siteId);
	}
}
