package app.crawl;

import com.evsaro.crawler.bean.CrawlBean;

/**
 * The link cache provider of the crawl's node dispatch.
 */
public class LinkCacheProvider extends ProviderStore<CrawlBean> {
}
