package app.crawl;

import com.evsaro.crawler.bean.CrawlBean;

/**
 * The file cache provider of the crawl's node dispatch.
 */
public class FileCacheProvider extends ProviderStore<CrawlBean> {
	/**
	 * Passes the locator up; providers built without one have a null context.
	 */
	public FileCacheProvider(ServiceLocator context) {
		super(context);
	}
}
