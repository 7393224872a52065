/*
 * Carries one queued crawl of a site's url. Most fields are package-private and set directly by
 * code in the same package; apiUrl, cacheMd5Digest and sessionUrls have setters instead. CrawlTask
 * reads the digest and the api url to load the crawl form, then reads the url and the siteId to
 * crawl and store items.
 */
package app.crawl;

import com.evsaro.crawler.model.Crawler_SessionUrlTable;

import java.util.List;
import java.util.Map;

/**
 * One queued crawl of a site's url, with what a retry carries over.
 */
public class CrawlRequest {
	Long siteId;
	Long sessionId;
	String queueName;
	String url;
	boolean urlChanged;
	Integer priority;
	String cacheKey;
	Integer depth;
	String refererUrl;
	Long parentId;
	Integer pageSize;
	/**
	 * Starts at 0 rather than null, so callers can unbox it without a null check.
	 */
	Integer retries = Integer.valueOf(0);
	String appId;
	String appVersion;
	/**
	 * A primitive, so it is 0 until set.
	 */
	int attempt;
	Object requestForm;
	Map<String, String> headers;
	boolean downloadImage;
	String spiderKey;
	private String apiUrl;
	/**
	 * The key CrawlTask uses to fetch the crawl form; when no form comes back for it, CrawlTask
	 * throws CrawlException.
	 */
	private String cacheMd5Digest;
	private List<Crawler_SessionUrlTable> sessionUrls;

	public Long getSiteId() {
		return siteId;
	}

	public Long getSessionId() {
		return sessionId;
	}

	public String getQueueName() {
		return queueName;
	}

	public String getUrl() {
		return url;
	}

	public Integer getPriority() {
		return priority;
	}

	public String getCacheKey() {
		return cacheKey;
	}

	public Integer getDepth() {
		return depth;
	}

	public Long getParentId() {
		return parentId;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public Integer getRetries() {
		return retries;
	}

	public String getAppId() {
		return appId;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public int getAttempt() {
		return attempt;
	}

	public Object getRequestForm() {
		return requestForm;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public boolean isDownloadImage() {
		return downloadImage;
	}

	public String getSpiderKey() {
		return spiderKey;
	}

	public String getApiUrl() {
		return apiUrl;
	}

	public void setApiUrl(String apiUrl) {
		this.apiUrl = apiUrl;
	}

	public String getCacheMd5Digest() {
		return cacheMd5Digest;
	}

	public void setCacheMd5Digest(String cacheMd5Digest) {
		this.cacheMd5Digest = cacheMd5Digest;
	}

	public void setSessionUrls(List<Crawler_SessionUrlTable> sessionUrls) {
		this.sessionUrls = sessionUrls;
	}
}
