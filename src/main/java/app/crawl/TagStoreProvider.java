package app.crawl;

import com.evsaro.crawler.bean.CrawlBean;

/**
 * The tag store provider of the crawl's node dispatch.
 */
public class TagStoreProvider extends ProviderStore<CrawlBean> {
}
