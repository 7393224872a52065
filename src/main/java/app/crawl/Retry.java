package app.crawl;

/**
 * Why a crawl is retried.
 */
public final class Retry {
	public static final Integer FETCH_FAILED = Integer.valueOf(1);

	private Retry() {
	}
}
