/*
 * Stores a crawl form as a JDO row, kept for lookup by its MD5 digest together with the time it
 * was written. The form is a CrawlJob serialized whole into one value and loaded with the row.
 */
package com.evsaro.crawler.model;

import app.crawl.CrawlJob;

import java.util.Date;

import javax.jdo.annotations.IdGeneratorStrategy;
import javax.jdo.annotations.IdentityType;
import javax.jdo.annotations.PersistenceCapable;
import javax.jdo.annotations.Persistent;
import javax.jdo.annotations.PrimaryKey;

/**
 * A crawl form kept under its MD5 digest.
 */
@PersistenceCapable(identityType = IdentityType.APPLICATION, detachable = "true")
public class Crawler_CrawlInfoCacheTable {
	@PrimaryKey
	@Persistent(valueStrategy = IdGeneratorStrategy.IDENTITY)
	private Long id;
	@Persistent
	private String md5Digest;
	@Persistent
	private Date createDate;
	/**
	 * Kept serialized, so CrawlJob must be Serializable to be stored, and its fields are not
	 * separate columns.
	 */
	@Persistent(serialized = "true", defaultFetchGroup = "true")
	private CrawlJob crawlDataForm;

	public void setMd5Digest(String md5Digest) {
		this.md5Digest = md5Digest;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public CrawlJob getCrawlDataForm() {
		return crawlDataForm;
	}

	public void setCrawlDataForm(CrawlJob crawlDataForm) {
		this.crawlDataForm = crawlDataForm;
	}
}
