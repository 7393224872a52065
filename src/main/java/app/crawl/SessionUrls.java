package app.crawl;

/**
 * Urls of the remote API.
 */
public final class SessionUrls {
	private SessionUrls() {
	}

	public static String buildUrl(String host, String path) {
		return "http://" + host + path;
	}
}
