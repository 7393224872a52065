package app.crawl;

import java.io.IOException;

/**
 * Crawls a page, and the pages after it, with a job's rules.
 */
public interface CrawlService {
	/**
	 * CrawlTask passes null content; result receives the items.
	 */
	void crawl(CrawlJob job, String url, String content, CrawlReport result) throws IOException;
}
