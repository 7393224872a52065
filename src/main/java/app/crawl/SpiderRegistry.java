package app.crawl;

/**
 * The spiders that run crawl requests; the built-in one serves every key.
 */
public class SpiderRegistry {
	private final CrawlTask builtIn;
	private int failures;

	public SpiderRegistry(ServiceLocator context) {
		this.builtIn = new CrawlTask(context);
	}

	public CrawlTask findSpider(String key) {
		// Any key, including null, gets the built-in task.
		return builtIn;
	}

	public synchronized void markFailed(CrawlTask task, String error) {
		// Counted under the lock, so concurrent failures each report a distinct count.
		failures++;
		CrawlLog.error("Spider '" + task.getSpiderName() + "' failed (" + failures + " so far): " + error);
	}

	public synchronized int getFailures() {
		return failures;
	}
}
