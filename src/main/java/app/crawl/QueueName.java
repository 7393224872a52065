package app.crawl;

/**
 * Names of the crawl queues.
 */
public enum QueueName {
	R1, R2
}
