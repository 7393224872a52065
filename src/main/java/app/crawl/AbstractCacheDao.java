package app.crawl;

/**
 * A store kept in the shared cache, its keys prefixed by its source name.
 */
public abstract class AbstractCacheDao {
	private final CacheService cacheService;

	protected AbstractCacheDao(CacheService cacheService) {
		this.cacheService = cacheService;
	}

	public Cache getCache() {
		return cacheService.getCache();
	}

	/**
	 * Keys are namespaced by source, so "list" for a source named "a" becomes "a:list".
	 */
	public String cacheKey(String key) {
		return getSourceName() + ":" + key;
	}

	public String listKey() {
		return cacheKey("list");
	}

	public abstract String getSourceName();
}
