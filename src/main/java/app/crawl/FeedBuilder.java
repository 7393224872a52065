package app.crawl;

import com.evsaro.crawler.model.Crawler_CrawlDataTable;

import java.util.List;

/**
 * Builds a feed of a site's crawled data.
 */
public interface FeedBuilder {
	String buildRss(List<Crawler_CrawlDataTable> crawlDataList, Long siteId);

	String getContentType();
}
