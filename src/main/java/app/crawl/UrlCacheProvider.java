package app.crawl;

import com.evsaro.crawler.bean.CrawlBean;

/**
 * The url cache provider of the crawl's node dispatch.
 */
public class UrlCacheProvider extends ProviderStore<CrawlBean> {
}
