package app.crawl;

import com.evsaro.crawler.bean.CrawlBean;

/**
 * The image cache provider of the crawl's node dispatch.
 */
public class ImageCacheProvider extends ProviderStore<CrawlBean> {
}
