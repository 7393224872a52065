package app.crawl;

import com.evsaro.crawler.bean.CrawlBean;

/**
 * The meta cache provider of the crawl's node dispatch.
 */
public class MetaCacheProvider extends ProviderStore<CrawlBean> {
}
