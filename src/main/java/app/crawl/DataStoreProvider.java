package app.crawl;

import com.evsaro.crawler.bean.CrawlBean;

/**
 * The data store provider of the crawl's node dispatch.
 */
public class DataStoreProvider extends ProviderStore<CrawlBean> {
}
