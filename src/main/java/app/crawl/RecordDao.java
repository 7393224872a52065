/*
 * Reads and writes rule versions through the data store. findById checks RecordCache first and
 * caches what it loads; update and deleteByIds evict the ids they touch, so the next findById
 * reloads them, while insert leaves the cache alone.
 */
package app.crawl;

import com.evsaro.crawler.model.Crawler_DataRulesVerTable;

import java.util.Arrays;
import java.util.List;

/**
 * The rule versions of the sites.
 */
public class RecordDao {
	private static final String TABLE = Crawler_DataRulesVerTable.class.getName();

	private final ServiceLocator services;

	public RecordDao(ServiceLocator services) {
		this.services = services;
	}

	public void insert(Crawler_DataRulesVerTable version) {
		services.getDataStore().insert(version);
	}

	/**
	 * A miss that the store also cannot find is not cached, so an unknown id reaches the store on
	 * every call.
	 */
	public Crawler_DataRulesVerTable findById(Long id) {
		RecordCache cache = services.getRecordCache();
		Crawler_DataRulesVerTable version = cache.get(id);
		if (version == null) {
			version = (Crawler_DataRulesVerTable) services.getDataStore().findById(Crawler_DataRulesVerTable.class, id);
			if (version != null) {
				cache.put(version);
			}
		}
		return version;
	}

	public void update(Crawler_DataRulesVerTable version) {
		services.getDataStore().update(version);
		services.getRecordCache().evict(version.getId());
	}

	public List<Crawler_DataRulesVerTable> findBySite(Long siteId) {
		return services.getDataStore().queryWith("select from " + TABLE + " where siteId==:s order by sortIndex asc", siteId);
	}

	/**
	 * Whether another version of the site already has the name.
	 */
	public boolean isNameTaken(Long siteId, Long versionId, String name) {
		// A match with a different id counts as taken, and a null versionId, as for a version not
		// yet saved, makes any match count. Example: versions 3 and 5 are both named a; asking for
		// version 3 returns true because of 5.
		List<Crawler_DataRulesVerTable> found = services.getDataStore().queryWith(
				"select from " + TABLE + " where siteId==:s && name==:n", siteId, name);
		for (Crawler_DataRulesVerTable v : found) {
			if (!v.getId().equals(versionId)) {
				return true;
			}
		}
		return false;
	}

	public boolean exists(Long id) {
		return findById(id) != null;
	}

	public boolean deleteByIds(Long siteId, Long[] ids) {
		// Rows are matched on the id list alone, and the result is true whatever the delete
		// removed.
		services.getDataStore().deleteByQueryParam("select from " + TABLE + " where :p.contains(id)", Arrays.asList(ids));
		for (Long id : ids) {
			services.getRecordCache().evict(id);
		}
		return true;
	}

	/**
	 * Gives a new site its first rule version.
	 */
	public void initSite(Long siteId) {
		Crawler_DataRulesVerTable version = new Crawler_DataRulesVerTable();
		version.setName("default");
		version.setSiteId(siteId);
		version.setSortIndex(0);
		insert(version);
	}
}
