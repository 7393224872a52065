package app.crawl;

import com.evsaro.crawler.bean.CrawlBean;

/**
 * The image store provider of the crawl's node dispatch.
 */
public class ImageStoreProvider extends ProviderStore<CrawlBean> {
}
