/*
 * JDO-persistent description of one crawled site. It holds the URL and description, queue names, a
 * session reference and mode, yes/no switches kept as strings, size and crawl limits, timestamps,
 * and ids of an HTTP request, fetch plugin and URL check. It implements DataStoreEntity by
 * returning id from primaryKey(), so code written against that interface gets the
 * datastore-assigned id. CrawlTest creates a site through the site service, sets cacheMd5Digest
 * and saves it with updateSite before crawling it.
 */
package com.evsaro.crawler.model;

import com.evsaro.common.datastore.DataStoreEntity;

import java.util.Date;

import javax.jdo.annotations.Column;
import javax.jdo.annotations.IdGeneratorStrategy;
import javax.jdo.annotations.IdentityType;
import javax.jdo.annotations.PersistenceCapable;
import javax.jdo.annotations.Persistent;
import javax.jdo.annotations.PrimaryKey;

/**
 * A crawled site with its queue names, session and crawl limits.
 */
@PersistenceCapable(identityType = IdentityType.APPLICATION, detachable = "true")
public class Crawler_SiteTable implements DataStoreEntity {
	/**
	 * Filled in by the datastore on insert through the IDENTITY strategy; null before the first
	 * store.
	 */
	@PrimaryKey
	@Persistent(valueStrategy = IdGeneratorStrategy.IDENTITY)
	private Long id;

	@Persistent
	private String name;
	/**
	 * Mapped to a 1000-character VARCHAR column, so a longer URL will not fit.
	 */
	@Persistent
	@Column(jdbcType = "VARCHAR", length = 1000)
	private String url;
	/**
	 * Stored in a column named SITE_DESC rather than one named after the field, also limited to
	 * 1000 characters.
	 */
	@Persistent
	@Column(name = "SITE_DESC", jdbcType = "VARCHAR", length = 1000)
	private String desc;
	/**
	 * A switch kept as a string; isAuto() treats only the exact value Y as on.
	 */
	@Persistent
	private String isAuto;
	@Persistent
	private String queueName;
	@Persistent
	private String deployQueueName;
	/**
	 * CrawlTest puts the crawl-form key form1 here before the dispatcher crawls the site.
	 */
	@Persistent
	private String cacheMd5Digest;
	@Persistent
	private Long sessionId;
	@Persistent
	private Integer sessionMode;
	@Persistent
	private Integer updateMode;
	@Persistent
	private String isLoop;
	@Persistent
	private String isRepeat;
	@Persistent
	private String isRepeatData;
	@Persistent
	private String isNotSaveRepeatData;
	/**
	 * The limits are boxed Integers, so an unset limit reads as null rather than zero.
	 */
	@Persistent
	private Integer maxSize;
	@Persistent
	private Integer crawlNumLimit;
	@Persistent
	private Integer maxCrawlQueueLimit;
	@Persistent
	private Integer expiredDaysUrl;
	@Persistent
	private Date createDate;
	@Persistent
	private Date updateDate;
	@Persistent
	private Long httpRequestId;
	@Persistent
	private Long urlfetchPluginId;
	@Persistent
	private Long urlCheckId;

	@Override
	public Object primaryKey() {
		return id;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDesc() {
		return desc;
	}

	/**
	 * Case-sensitive and null-safe because equals is called on the literal: Y gives true, while
	 * null, y or N give false.
	 */
	public boolean isAuto() {
		return "Y".equals(isAuto);
	}

	public void setIsAuto(String isAuto) {
		this.isAuto = isAuto;
	}

	public String getQueueName() {
		return queueName;
	}

	public void setQueueName(String queueName) {
		this.queueName = queueName;
	}

	public void setDeployQueueName(String deployQueueName) {
		this.deployQueueName = deployQueueName;
	}

	public String getCacheMd5Digest() {
		return cacheMd5Digest;
	}

	public void setCacheMd5Digest(String cacheMd5Digest) {
		this.cacheMd5Digest = cacheMd5Digest;
	}

	public Long getSessionId() {
		return sessionId;
	}

	public void setSessionId(Long sessionId) {
		this.sessionId = sessionId;
	}

	public Integer getSessionMode() {
		return sessionMode;
	}

	public void setUpdateMode(Integer updateMode) {
		this.updateMode = updateMode;
	}

	public void setIsLoop(String isLoop) {
		this.isLoop = isLoop;
	}

	public void setIsRepeat(String isRepeat) {
		this.isRepeat = isRepeat;
	}

	public void setIsRepeatData(String isRepeatData) {
		this.isRepeatData = isRepeatData;
	}

	public void setIsNotSaveRepeatData(String isNotSaveRepeatData) {
		this.isNotSaveRepeatData = isNotSaveRepeatData;
	}

	public void setMaxSize(Integer maxSize) {
		this.maxSize = maxSize;
	}

	public void setCrawlNumLimit(Integer crawlNumLimit) {
		this.crawlNumLimit = crawlNumLimit;
	}

	public void setMaxCrawlQueueLimit(Integer maxCrawlQueueLimit) {
		this.maxCrawlQueueLimit = maxCrawlQueueLimit;
	}

	public void setExpiredDaysUrl(Integer expiredDaysUrl) {
		this.expiredDaysUrl = expiredDaysUrl;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}

	public Long getHttpRequestId() {
		return httpRequestId;
	}

	public void setHttpRequestId(Long httpRequestId) {
		this.httpRequestId = httpRequestId;
	}

	public Long getUrlfetchPluginId() {
		return urlfetchPluginId;
	}

	public void setUrlfetchPluginId(Long urlfetchPluginId) {
		this.urlfetchPluginId = urlfetchPluginId;
	}

	public Long getUrlCheckId() {
		return urlCheckId;
	}

	public void setUrlCheckId(Long urlCheckId) {
		this.urlCheckId = urlCheckId;
	}
}
