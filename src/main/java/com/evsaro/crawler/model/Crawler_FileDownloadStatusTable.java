/*
 * JDO-persistent row holding the status string of one downloaded file, located by site, group
 * name, table name, method, file name, task id and data id. Only siteId and status have setters
 * here, and the other locating fields are read-only in this class. FeedDeployTest builds such a
 * row from JSON and writes it through FileDownloadStore, which keeps one status per site and
 * locating key.
 */
package com.evsaro.crawler.model;

import javax.jdo.annotations.IdGeneratorStrategy;
import javax.jdo.annotations.IdentityType;
import javax.jdo.annotations.PersistenceCapable;
import javax.jdo.annotations.Persistent;
import javax.jdo.annotations.PrimaryKey;

/**
 * The download status of a file of a site: which group, table, method, file, task and data row it
 * belongs to, and its status.
 */
@PersistenceCapable(identityType = IdentityType.APPLICATION, detachable = "true")
public class Crawler_FileDownloadStatusTable {
	@PrimaryKey
	@Persistent(valueStrategy = IdGeneratorStrategy.IDENTITY)
	private Long id;
	@Persistent
	private Long siteId;
	@Persistent
	private String groupName;
	@Persistent
	private String tableName;
	@Persistent
	private String method;
	@Persistent
	private String fileName;
	@Persistent
	private Long taskId;
	@Persistent
	private Long dataId;
	/**
	 * Free-form text; the tests use values such as done and failed.
	 */
	@Persistent
	private String status;

	public Long getId() {
		return id;
	}

	public void setSiteId(Long siteId) {
		this.siteId = siteId;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getTableName() {
		return tableName;
	}

	public String getMethod() {
		return method;
	}

	public String getFileName() {
		return fileName;
	}

	public Long getTaskId() {
		return taskId;
	}

	public Long getDataId() {
		return dataId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
