package app.crawl;

/**
 * Kinds of crawl, as logged.
 */
public enum CrawlType {
	DATA_CRAWL
}
