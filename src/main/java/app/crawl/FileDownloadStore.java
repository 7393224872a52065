/*
 * Builds a status handle from a site id once, then passes every file-status query and update,
 * along with that handle, to the locator's file status DAO.
 */
package app.crawl;

import com.evsaro.crawler.model.Crawler_FileDownloadStatusTable;

public final class FileDownloadStore extends AbstractDownloadStore{
	private UserProfile statusHandle;
	private ServiceLocator factory;
	
	public FileDownloadStore(ServiceLocator factory, Long siteId) {
		// The handle is fixed at construction, so every call on this store uses the same site's
		// handle.
		statusHandle = createStatusHandle(siteId);
		this.factory = factory;
	}

	public String fetchFileStatus(String group, String tableName, String method, String file, Long taskId, Long id){
		return factory.getFileStatusDao().queryFileStatus(statusHandle, group, tableName, method, file, taskId,  id);
	}
	
	public void updateFileStatus(Crawler_FileDownloadStatusTable updater, int persistence){
		factory.getFileStatusDao().updateStatus(statusHandle, updater, persistence);
	}
}
