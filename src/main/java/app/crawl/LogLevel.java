package app.crawl;

/**
 * How a logged crawl ended.
 */
public enum LogLevel {
	/**
	 * FAILURE lines go to the error log, SUCCESS lines to info.
	 */
	SUCCESS, FAILURE
}
