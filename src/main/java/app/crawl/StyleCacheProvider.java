package app.crawl;

import com.evsaro.crawler.bean.CrawlBean;

/**
 * The style cache provider of the crawl's node dispatch.
 */
public class StyleCacheProvider extends ProviderStore<CrawlBean> {
}
