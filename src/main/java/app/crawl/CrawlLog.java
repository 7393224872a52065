/*
 * Static wrappers over the java.util.logging logger named "crawl". debug logs at FINE, so its
 * messages show only when that logger's level lets FINE through.
 */
package app.crawl;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The crawl log.
 */
public final class CrawlLog {
	private static final Logger LOG = Logger.getLogger("crawl");

	private CrawlLog() {
	}

	public static void debug(String message) {
		LOG.fine(message);
	}

	public static void info(String message) {
		LOG.info(message);
	}

	public static void error(String message) {
		LOG.severe(message);
	}

	public static void error(String message, Throwable cause) {
		LOG.log(Level.SEVERE, message, cause);
	}
}
