package app.crawl;

/**
 * A crawl or service call that cannot go on.
 */
public class CrawlException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	/**
	 * Carries only a message; callers here pass the cause's toString.
	 */
	public CrawlException(String message) {
		super(message);
	}
}
