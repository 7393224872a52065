package app.crawl;

import com.evsaro.crawler.model.Crawler_SiteTable;

/**
 * The dispatch, retry and failure queues of the crawl.
 */
public class Scheduler {
	private final TaskQueue dispatchQueue = new TaskQueue();
	private final TaskQueue retryQueue = new TaskQueue();
	private final TaskQueue failureQueue = new TaskQueue();

	public TaskQueue getDispatchQueue() {
		return dispatchQueue;
	}

	public TaskQueue getRetryQueue() {
		return retryQueue;
	}

	public TaskQueue getFailureQueue() {
		return failureQueue;
	}

	/**
	 * Drops the site's pending dispatch requests.
	 */
	public void clearQueueCache(Crawler_SiteTable site, Long rulesVerId) {
		// Only the dispatch queue is cleared; the retry and failure queues keep the site's
		// entries.
		dispatchQueue.removeSite(site.getId());
	}
}
