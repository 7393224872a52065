/*
 * The constructor puts a new empty map under SITES in the shared cache, then loads every stored
 * site through put, so both maps start with the same entries. put and remove change both maps
 * under this instance's lock; reads are not locked, and getSites returns the map itself.
 */
package app.crawl;

import com.evsaro.crawler.model.Crawler_SiteTable;

import java.util.HashMap;
import java.util.Map;

/**
 * The sites by id: this node's map, and the map kept in the shared cache. Both are filled from the
 * store when the cache is made.
 */
public class SiteCache {
	private static final String SHARED_KEY = "SITES";

	private final Map<Long, Crawler_SiteTable> sites = new HashMap<Long, Crawler_SiteTable>();
	private final ServiceLocator services;
	private final Cache cache;

	public SiteCache(ServiceLocator services, Cache cache) {
		this.services = services;
		this.cache = cache;
		cache.put(SHARED_KEY, new HashMap<Long, Crawler_SiteTable>());
		for (Crawler_SiteTable site : services.getDataStore().findAll()) {
			put(site);
		}
	}

	/**
	 * Read on each call; a missing setting gives false.
	 */
	public boolean isShared() {
		return Boolean.parseBoolean(services.getSettings().getProperty("site.cache.shared"));
	}

	public Map<Long, Crawler_SiteTable> getSites() {
		return sites;
	}

	public Map<Long, Crawler_SiteTable> getSharedSites() {
		return (Map<Long, Crawler_SiteTable>) cache.get(SHARED_KEY);
	}

	public boolean containsShared(Long id) {
		return getSharedSites().containsKey(id);
	}

	public Crawler_SiteTable getShared(Long id) {
		return getSharedSites().get(id);
	}

	/**
	 * A site whose id is already present replaces the old entry in both maps.
	 */
	public synchronized void put(Crawler_SiteTable site) {
		sites.put(site.getId(), site);
		getSharedSites().put(site.getId(), site);
	}

	public synchronized void remove(Long id) {
		sites.remove(id);
		getSharedSites().remove(id);
	}
}
