package app.crawl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows loaded for an export, per table name.
 */
public class LoadContext {
	private final Map<String, List> rows = new HashMap<String, List>();

	public List getRows(String table) {
		// Null for a table whose rows were never put.
		return rows.get(table);
	}

	public void putRows(String table, List tableRows) {
		// A second put for the same table replaces the first list.
		rows.put(table, tableRows);
	}
}
