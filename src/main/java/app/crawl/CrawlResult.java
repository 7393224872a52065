/*
 * Holds one HTTP answer as FetchService builds it: the status, the status message, the body text
 * and the url reached after redirects. Only the content can be changed after construction.
 */
package app.crawl;

/**
 * A fetched page.
 */
public class CrawlResult {
	private int responseCode;
	private String responseMessage;
	private String content;
	private String finalUrl;

	public CrawlResult() {
	}

	public CrawlResult(int responseCode, String responseMessage, String content, String finalUrl) {
		this.responseCode = responseCode;
		this.responseMessage = responseMessage;
		this.content = content;
		this.finalUrl = finalUrl;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public String getResponseMessage() {
		return responseMessage;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFinalUrl() {
		return finalUrl;
	}
}
