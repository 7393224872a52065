/*
 * Keeps rule versions in a concurrent map by id; RecordDao fills it on lookups and evicts entries
 * on updates and deletes. ConcurrentHashMap rejects null keys, so putting a version whose id is
 * null throws.
 */
package app.crawl;

import com.evsaro.crawler.model.Crawler_DataRulesVerTable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Rule versions by id.
 */
public class RecordCache {
	private final Map<Long, Crawler_DataRulesVerTable> versions = new ConcurrentHashMap<Long, Crawler_DataRulesVerTable>();

	public Crawler_DataRulesVerTable get(Long id) {
		return versions.get(id);
	}

	public void put(Crawler_DataRulesVerTable version) {
		versions.put(version.getId(), version);
	}

	public void evict(Long id) {
		versions.remove(id);
	}
}
