/*
 * Stores one crawled item as a JDO row: the site id, the url, the creation date and the item's
 * data wrapped in Text. The data is serialized into one value and loaded with the row; the other
 * fields can only be set here.
 */
package com.evsaro.crawler.model;

import java.io.Serializable;
import java.util.Date;

import javax.jdo.annotations.IdGeneratorStrategy;
import javax.jdo.annotations.IdentityType;
import javax.jdo.annotations.PersistenceCapable;
import javax.jdo.annotations.Persistent;
import javax.jdo.annotations.PrimaryKey;

/**
 * One crawled item of a site; its data is the JSON list of the item's fields.
 */
@PersistenceCapable(identityType = IdentityType.APPLICATION, detachable = "true")
public class Crawler_CrawlDataTable {
	@PrimaryKey
	@Persistent(valueStrategy = IdGeneratorStrategy.IDENTITY)
	private Long id;
	@Persistent
	private Long siteId;
	@Persistent
	private String url;
	@Persistent(serialized = "true", defaultFetchGroup = "true")
	private Text data;
	@Persistent
	private Date createDate;

	public void setSiteId(Long siteId) {
		this.siteId = siteId;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Text getData() {
		return data;
	}

	public void setData(Text data) {
		this.data = data;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	/**
	 * A long text, stored serialized.
	 */
	public static class Text implements Serializable {
		/**
		 * A fixed value, so rows written before a compatible change to Text still deserialize.
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * Final and set once, so a Text never changes; a new value needs a new Text passed to
		 * setData.
		 */
		private final String value;

		public Text(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}
}
