package app.crawl;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

/**
 * Makes the fetchers of remote urls.
 */
public final class UrlFetcherFactory {
	private UrlFetcherFactory() {
	}

	/**
	 * @return a new fetcher of the class cls, made with its (URL, boolean, Map) constructor
	 */
	public static <T> T create(Class<T> cls, String url, boolean post, Map<String, String> headers)
			throws MalformedURLException {
		// The URL is built first, so a malformed url throws MalformedURLException before any
		// reflection.
		URL target = new URL(url);
		try {
			// cls needs a public constructor taking exactly (URL, boolean, Map), as UrlCrawler
			// has.
			return cls.getConstructor(URL.class, boolean.class, Map.class).newInstance(target, post, headers);
		} catch (ReflectiveOperationException e) {
			throw new CrawlException("Cannot make a fetcher " + cls.getName() + ": " + e);
		}
	}
}
