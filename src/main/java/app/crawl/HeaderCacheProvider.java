package app.crawl;

import com.evsaro.crawler.bean.CrawlBean;

/**
 * The header cache provider of the crawl's node dispatch.
 */
public class HeaderCacheProvider extends ProviderStore<CrawlBean> {
}
