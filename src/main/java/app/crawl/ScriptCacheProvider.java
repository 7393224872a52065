package app.crawl;

import com.evsaro.crawler.bean.CrawlBean;

/**
 * The script cache provider of the crawl's node dispatch.
 */
public class ScriptCacheProvider extends ProviderStore<CrawlBean> {
}
