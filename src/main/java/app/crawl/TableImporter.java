package app.crawl;

import java.util.Map;

/**
 * Imports the rows of one table, remapping the ids they refer to.
 */
public interface TableImporter {
	String getTableName();

	String buildSelectSql(Long id);

	String buildSelectInSql(Long[] ids);

	void loadByIds(LoadContext loadContext, Long[] ids, Map<String, Integer> counts, boolean flag);

	/**
	 * context is keyed by id type, for example UrlfetchPluginIdType.URLFETCH_PLUGIN_ID, and each
	 * key holds an old-to-new id map.
	 */
	void importSites(String siteRelatedEntities, Long remoteSiteId, Map<String, Map<Long, Long>> context);
}
