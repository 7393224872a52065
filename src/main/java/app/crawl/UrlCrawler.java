package app.crawl;

import java.net.URL;
import java.util.Collections;
import java.util.Map;

/**
 * Asks the remote API at its url for the crawl form of a digest.
 */
public class UrlCrawler {
	private final URL url;
	private final boolean post;
	private final Map<String, String> headers;

	public UrlCrawler(URL url, boolean post, Map<String, String> headers) {
		this.url = url;
		this.post = post;
		this.headers = headers;
	}

	/**
	 * @return the crawl form, or null when the API has none or cannot be reached
	 */
	public CrawlJob fetch(String md5) {
		// executeSafe can give null; the md5 goes as the only request parameter.
		CrawlResult result = new FetchService().executeSafe(new HttpRequest(url.toString(), post, headers,
				Collections.singletonMap("md5", md5)));
		// Only status 200 is read; redirects and every other code give null, as a failed call
		// does.
		if (result == null || result.getResponseCode() != 200) {
			return null;
		}
		return JsonUtil.fromJson(result.getContent(), CrawlJob.class);
	}
}
