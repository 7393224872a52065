package app.crawl;

/**
 * The key under which an import maps the http request ids.
 */
public final class HttpRequestIdType {
	public static final String HTTP_REQUEST_ID = "httpRequestId";

	/**
	 * Holds only the constant; never instantiated.
	 */
	private HttpRequestIdType() {
	}
}
