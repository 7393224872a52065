/*
 * A mutable holder that a crawl fills in through its setters. Fields left unset keep Java's
 * defaults: 0, false or null.
 */
package app.crawl;

import java.util.List;

/**
 * What a crawl found: the items as text, the response, the times it took and where it ended.
 */
public class CrawlReport {
	/**
	 * The HTTP status of the fetched page, 0 until set.
	 */
	private int responseCode;
	private String responseMessage;
	/**
	 * Time spent fetching, as the caller sets it; this class fixes no unit.
	 */
	private long fetchTime;
	private String content;
	private String finalUrl;
	private long parseTime;
	private int totalSize;
	private boolean stopped;
	/**
	 * Each inner list is one item's field texts in rule order. CrawlTask names text i after rule i
	 * of the job's data rule group 0, so the order must match those rules.
	 */
	private List<List<String>> items;
	private String message;
	private String pageUrl;

	public int getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

	public void setResponseMessage(String responseMessage) {
		this.responseMessage = responseMessage;
	}

	public long getFetchTime() {
		return fetchTime;
	}

	public void setFetchTime(long fetchTime) {
		this.fetchTime = fetchTime;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFinalUrl() {
		return finalUrl;
	}

	public void setFinalUrl(String finalUrl) {
		this.finalUrl = finalUrl;
	}

	public long getParseTime() {
		return parseTime;
	}

	public void setParseTime(long parseTime) {
		this.parseTime = parseTime;
	}

	public int getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}

	public boolean isStopped() {
		return stopped;
	}

	public void setStopped(boolean stopped) {
		this.stopped = stopped;
	}

	public List<List<String>> getItems() {
		return items;
	}

	public void setItems(List<List<String>> items) {
		this.items = items;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getPageUrl() {
		return pageUrl;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}
}
