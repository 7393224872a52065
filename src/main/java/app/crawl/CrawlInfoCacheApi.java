package app.crawl;

/**
 * Crawl forms by MD5 digest.
 */
public interface CrawlInfoCacheApi {
	boolean deleteCacheEntry(String md5);

	/**
	 * CrawlTask treats a null result as no form for the digest.
	 */
	CrawlJob fetchCrawlData(String pMd5, String pUrl);
}
