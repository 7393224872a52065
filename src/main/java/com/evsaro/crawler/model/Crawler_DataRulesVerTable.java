/*
 * JDO-persistent record naming one version of a site's data rules, tied to a site by siteId and
 * carrying a sortIndex. It is detachable, so loaded instances stay usable after their persistence
 * manager closes.
 */
package com.evsaro.crawler.model;

import javax.jdo.annotations.IdGeneratorStrategy;
import javax.jdo.annotations.IdentityType;
import javax.jdo.annotations.PersistenceCapable;
import javax.jdo.annotations.Persistent;
import javax.jdo.annotations.PrimaryKey;

/**
 * A named version of a site's data rules.
 */
@PersistenceCapable(identityType = IdentityType.APPLICATION, detachable = "true")
public class Crawler_DataRulesVerTable {
	/**
	 * Assigned by the datastore on insert through the IDENTITY strategy, so it is null until the
	 * object is first stored.
	 */
	@PrimaryKey
	@Persistent(valueStrategy = IdGeneratorStrategy.IDENTITY)
	private Long id;

	@Persistent
	private String name;

	@Persistent
	private Long siteId;

	@Persistent
	private Integer sortIndex;

	public Long getId() {
		return id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getSiteId() {
		return siteId;
	}

	public void setSiteId(Long siteId) {
		this.siteId = siteId;
	}

	public void setSortIndex(Integer sortIndex) {
		this.sortIndex = sortIndex;
	}
}
