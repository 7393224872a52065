package app.crawl;

import com.evsaro.crawler.model.Crawler_SiteTable;

/**
 * Queues, runs and retries the crawls of sites.
 */
public interface CrawlDispatcher {
	void dispatchSiteCrawl(Crawler_SiteTable siteTable, Long sessionId);

	String runCrawl(CrawlRequest request, Long siteId, String refererUrl);

	boolean scheduleRetry(CrawlRequest request, Long siteId, String refererUrl, Integer depth, boolean isSuccess);
}
