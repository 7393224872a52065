package app.crawl;

import com.evsaro.crawler.bean.CrawlBean;

/**
 * The record cache provider of the crawl's node dispatch.
 */
public class RecordCacheProvider extends ProviderStore<CrawlBean> {
	/**
	 * Passes the locator up; providers built without one have a null context.
	 */
	public RecordCacheProvider(ServiceLocator context) {
		super(context);
	}
}
