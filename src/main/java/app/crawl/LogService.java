/*
 * Formats each entry as "seq type level url: message" and sends it to CrawlLog, at error level for
 * FAILURE and at info otherwise; insertLog fills the message with "done".
 */
package app.crawl;

/**
 * Writes the crawl's log lines.
 */
public class LogService {

	public void log(String seq, String url, CrawlType type, LogLevel level, String message) {
		String line = seq + " " + type + " " + level + " " + url + ": " + message;
		if (level == LogLevel.FAILURE) {
			CrawlLog.error(line);
		} else {
			CrawlLog.info(line);
		}
	}

	public void insertLog(String seq, String url, CrawlType type, LogLevel level) {
		log(seq, url, type, level, "done");
	}

	public void insertLogFailure(String seq, String url, CrawlType type, LogLevel level, String error) {
		log(seq, url, type, level, error);
	}
}
