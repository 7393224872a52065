package app.crawl;

import com.evsaro.crawler.bean.CrawlBean;

/**
 * The link store provider of the crawl's node dispatch.
 */
public class LinkStoreProvider extends ProviderStore<CrawlBean> {
	/**
	 * Passes the locator up; providers built without one have a null context.
	 */
	public LinkStoreProvider(ServiceLocator context) {
		super(context);
	}
}
