package app.crawl;

import com.evsaro.crawler.model.Crawler_SessionTable;

/**
 * The key under which an import maps session ids.
 */
public final class SessionTableSync {
	/**
	 * The key is the session table's class name.
	 */
	public static final String tableClassName = Crawler_SessionTable.class.getName();

	private SessionTableSync() {
	}
}
