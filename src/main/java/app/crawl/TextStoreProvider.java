package app.crawl;

import com.evsaro.crawler.bean.CrawlBean;

/**
 * The text store provider of the crawl's node dispatch.
 */
public class TextStoreProvider extends ProviderStore<CrawlBean> {
	/**
	 * Hands the context to ProviderStore; this class adds nothing more.
	 */
	public TextStoreProvider(ServiceLocator context) {
		super(context);
	}
}
