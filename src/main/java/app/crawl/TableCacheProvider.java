package app.crawl;

import com.evsaro.crawler.bean.CrawlBean;

/**
 * The table cache provider of the crawl's node dispatch.
 */
public class TableCacheProvider extends ProviderStore<CrawlBean> {
	/**
	 * Hands the context to ProviderStore; this class adds nothing else.
	 */
	public TableCacheProvider(ServiceLocator context) {
		super(context);
	}
}
