/*
 * Holds crawl requests in an ArrayList in the order they were added, and every method is
 * synchronized on the queue, so adds, removals and snapshots never interleave. Three methods
 * append a new CrawlRequest filled from their arguments, clearRetry and removeSite drop requests
 * whose siteId matches, and getRequests hands out a copy.
 */
package app.crawl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * An in-memory queue of crawl requests.
 */
public class TaskQueue {
	private final List<CrawlRequest> requests = new ArrayList<CrawlRequest>();

	/**
	 * The list is new, so callers may iterate or change it without the lock, but the CrawlRequest
	 * objects in it are the queue's own.
	 */
	public synchronized List<CrawlRequest> getRequests() {
		return new ArrayList<CrawlRequest>(requests);
	}

	public synchronized void enqueueSite(Long siteId, String queueName, String url, Long sessionId) {
		CrawlRequest request = new CrawlRequest();
		request.siteId = siteId;
		request.queueName = queueName;
		request.url = url;
		request.sessionId = sessionId;
		requests.add(request);
	}

	/**
	 * enqueueRetry and recordFailure fill request.siteId from their databaseId argument, and that
	 * is the value clearRetry and removeSite match on.
	 */
	public synchronized void enqueueRetry(Long siteId, Long databaseId, String queueName, String url,
			boolean urlChanged, Integer priority, String cacheKey, Integer depth, String refererUrl,
			Long parentId, Integer pageSize, Integer retries, String appId, String appVersion, int attempt,
			Object requestForm, Map<String, String> headers, boolean downloadImage, String spiderKey) {
		CrawlRequest request = new CrawlRequest();
		request.siteId = databaseId;
		request.queueName = queueName;
		request.url = url;
		request.urlChanged = urlChanged;
		request.priority = priority;
		request.cacheKey = cacheKey;
		request.depth = depth;
		request.refererUrl = refererUrl;
		request.parentId = parentId;
		request.pageSize = pageSize;
		request.retries = retries;
		request.appId = appId;
		request.appVersion = appVersion;
		request.attempt = attempt;
		request.requestForm = requestForm;
		request.headers = headers;
		request.downloadImage = downloadImage;
		request.spiderKey = spiderKey;
		requests.add(request);
	}

	public synchronized void recordFailure(Long parentId, Long databaseId, String queueName, String url,
			Integer depth, Long siteId) {
		CrawlRequest request = new CrawlRequest();
		request.parentId = parentId;
		request.siteId = databaseId;
		request.queueName = queueName;
		request.url = url;
		request.depth = depth;
		requests.add(request);
	}

	/**
	 * Removes each request whose siteId equals databaseId and whose depth equals depth: (7, 2)
	 * drops requests for 7 at depth 2 and keeps 7 at depth 1. Both arguments must be non-null,
	 * since equals is called on them.
	 */
	public synchronized void clearRetry(Long databaseId, Integer depth) {
		Iterator<CrawlRequest> it = requests.iterator();
		while (it.hasNext()) {
			CrawlRequest r = it.next();
			if (databaseId.equals(r.siteId) && depth.equals(r.depth)) {
				// Removing through the iterator avoids the ConcurrentModificationException that
				// removing from the list would raise mid-loop.
				it.remove();
			}
		}
	}

	public synchronized void removeSite(Long siteId) {
		Iterator<CrawlRequest> it = requests.iterator();
		while (it.hasNext()) {
			if (siteId.equals(it.next().siteId)) {
				it.remove();
			}
		}
	}
}
