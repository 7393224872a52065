package app.crawl;

import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a table's rows from JSON and keeps the id mappings of an import: per table, the imported
 * id and the id it was stored under.
 */
public abstract class AbstractTableImporter {

	public abstract String getTableName();

	public abstract String buildSelectInSql(Long[] ids);

	/**
	 * getTableName must be a loadable class name; rows are read as a list of that class, and a
	 * missing class becomes a CrawlException.
	 */
	protected List readRows(String json) {
		try {
			return new JsonMapper().build().fromJson(json,
					TypeToken.getParameterized(List.class, Class.forName(getTableName())).getType());
		} catch (ClassNotFoundException e) {
			throw new CrawlException(e.toString());
		}
	}

	/**
	 * Null when the table has no mappings yet or oldId was never recorded.
	 */
	protected Long resolveId(String table, Map<String, Map<Long, Long>> context, Long oldId) {
		Map<Long, Long> ids = context.get(table);
		return ids == null ? null : ids.get(oldId);
	}

	/**
	 * Creates the table's map on first use; recording the same oldId twice keeps the last newId.
	 */
	protected void recordMapping(Map<String, Map<Long, Long>> context, String table, Long oldId, Long newId) {
		Map<Long, Long> ids = context.get(table);
		if (ids == null) {
			ids = new HashMap<Long, Long>();
			context.put(table, ids);
		}
		ids.put(oldId, newId);
	}

	protected void loadEntities(LoadContext loadContext, Long[] ids, Map<String, Integer> counts) {
		List rows = ServiceHub.getDataStore().queryWith(buildSelectInSql(ids), Arrays.asList(ids));
		loadContext.putRows(getTableName(), rows);
		counts.put(getTableName(), rows.size());
	}

	/**
	 * Rows are written as they are imported, so nothing is held back here.
	 */
	protected void flush() {
	}
}
