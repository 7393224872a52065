package app.crawl;

import com.evsaro.crawler.bean.CrawlBean;

/**
 * The page cache provider of the crawl's node dispatch.
 */
public class PageCacheProvider extends ProviderStore<CrawlBean> {
}
