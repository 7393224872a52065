/*
 * Static wrappers that log at SEVERE to the "error" logger. logError uses the throwable's own
 * message as the log text, and that message may be null.
 */
package app.crawl;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The error log.
 */
public final class ErrorLog {
	private static final Logger LOG = Logger.getLogger("error");

	private ErrorLog() {
	}

	public static void logErrorMessage(String message) {
		LOG.severe(message);
	}

	public static void logError(Throwable cause) {
		LOG.log(Level.SEVERE, cause.getMessage(), cause);
	}

	public static void error(String message, Throwable cause) {
		LOG.log(Level.SEVERE, message, cause);
	}
}
