package app.crawl;

import com.evsaro.crawler.bean.CrawlBean;

/**
 * The page store provider of the crawl's node dispatch.
 */
public class PageStoreProvider extends ProviderStore<CrawlBean> {
	/**
	 * Passes the locator up; providers built without one have a null context.
	 */
	public PageStoreProvider(ServiceLocator context) {
		super(context);
	}
}
