package app.crawl;

import com.evsaro.crawler.model.Crawler_FileDownloadStatusTable;

import java.util.List;

/**
 * The stored download statuses of files, per site.
 */
public class FileStatusDao {
	/**
	 * The match key for a file: site, group, table, method, file name, task and data id, all
	 * compared by equality.
	 */
	private static final String QUERY = "select from " + Crawler_FileDownloadStatusTable.class.getName()
			+ " where siteId==:s && groupName==:g && tableName==:t && method==:m && fileName==:f && taskId==:k && dataId==:d";

	private final ServiceLocator services;

	public FileStatusDao(ServiceLocator services) {
		this.services = services;
	}

	/**
	 * @return the status of the matching file of the handle's site, or null
	 */
	public String queryFileStatus(UserProfile handle, String group, String tableName, String method, String file,
			Long taskId, Long id) {
		List<Crawler_FileDownloadStatusTable> rows = services.getDataStore().queryWith(QUERY, handle.getID(), group,
				tableName, method, file, taskId, id);
		// With several matching rows, the first one returned gives the status.
		return rows.isEmpty() ? null : rows.get(0).getStatus();
	}

	/**
	 * Persistence 1 stores the row as the status of its file for the handle's site; 0 removes the
	 * file's status.
	 */
	public void updateStatus(UserProfile handle, Crawler_FileDownloadStatusTable row, int persistence) {
		DataStore store = services.getDataStore();
		List<Crawler_FileDownloadStatusTable> old = store.queryWith(QUERY, handle.getID(), row.getGroupName(),
				row.getTableName(), row.getMethod(), row.getFileName(), row.getTaskId(), row.getDataId());
		for (Crawler_FileDownloadStatusTable o : old) {
			// Any persistence other than 1 removes every matching row; with 1, a stored row with
			// the same id as the given row is kept.
			if (persistence != 1 || !o.getId().equals(row.getId())) {
				store.deleteById(Crawler_FileDownloadStatusTable.class, o.getId());
			}
		}
		if (persistence == 1) {
			// The row is stored under the handle's site, whatever siteId it came with.
			row.setSiteId(handle.getID());
			store.insert(row);
		}
	}
}
