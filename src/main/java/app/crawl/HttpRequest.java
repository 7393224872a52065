package app.crawl;

import java.util.Map;

/**
 * A request to fetch: the url, whether the parameters go as a POST body, the headers and the
 * parameters.
 */
public class HttpRequest {
	private final String url;
	private final boolean post;
	private final Map<String, String> headers;
	private final Map<String, String> params;

	/**
	 * The maps are kept as passed, not copied, so later changes by the caller show through.
	 */
	public HttpRequest(String url, boolean post, Map<String, String> headers, Map<String, String> params) {
		this.url = url;
		this.post = post;
		this.headers = headers;
		this.params = params;
	}

	public String getUrl() {
		return url;
	}

	public boolean isPost() {
		return post;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public Map<String, String> getParams() {
		return params;
	}
}
