package app.crawl;

/**
 * The cache stores, whose names prefix their cache keys.
 */
public enum SourceType {
	/**
	 * Renaming a constant changes its key prefix, so keys already cached under the old name are
	 * missed.
	 */
	SESC, DLC, SPC
}
