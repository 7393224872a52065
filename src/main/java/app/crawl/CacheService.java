/*
 * Owns one Cache for its whole life and builds the SiteCache over that same cache when first
 * asked.
 */
package app.crawl;

/**
 * The shared cache and the site cache.
 */
public class CacheService {
	private final Cache cache = new Cache();
	private final ServiceLocator services;
	private SiteCache siteCache;

	public CacheService(ServiceLocator services) {
		this.services = services;
	}

	public Cache getCache() {
		return cache;
	}

	/**
	 * Synchronized so that concurrent first calls build only one SiteCache.
	 */
	public synchronized SiteCache siteCache() {
		if (siteCache == null) {
			siteCache = new SiteCache(services, cache);
		}
		return siteCache;
	}
}
