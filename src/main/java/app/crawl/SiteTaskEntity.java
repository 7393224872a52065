/*
 * Maps one site task to a JDO row whose id comes from an identity column. The row holds the
 * request to send (url, charset, content type, headers, params, body, method), schedule and page
 * values, rule settings and rule ids, a link to another task through relateId, and a cache reset
 * flag. SiteTaskDao queries on name and relateId and sets the flag through setCacheReset.
 */
package app.crawl;

import javax.jdo.annotations.Column;
import javax.jdo.annotations.IdGeneratorStrategy;
import javax.jdo.annotations.IdentityType;
import javax.jdo.annotations.PersistenceCapable;
import javax.jdo.annotations.Persistent;
import javax.jdo.annotations.PrimaryKey;

/**
 * A site task: a page to request on a schedule and the rules that read it.
 */
@PersistenceCapable(identityType = IdentityType.APPLICATION, detachable = "true")
public class SiteTaskEntity {
	/**
	 * Filled by the store's identity column on insert; SiteTaskDao.save reads it back straight
	 * after the insert.
	 */
	@PrimaryKey
	@Persistent(valueStrategy = IdGeneratorStrategy.IDENTITY)
	private Long id;
	@Persistent
	private String name;
	@Persistent
	private String title;
	/**
	 * content, url, reqHeaders, reqParams, reqBody and rules use VARCHAR columns of 4000
	 * characters; the other Strings keep the store's default length.
	 */
	@Persistent
	@Column(jdbcType = "VARCHAR", length = 4000)
	private String content;
	@Persistent
	private Integer sortIndex;
	@Persistent
	@Column(jdbcType = "VARCHAR", length = 4000)
	private String url;
	@Persistent
	private String ccharset;
	@Persistent
	private String contentType;
	@Persistent
	@Column(jdbcType = "VARCHAR", length = 4000)
	private String reqHeaders;
	@Persistent
	@Column(jdbcType = "VARCHAR", length = 4000)
	private String reqParams;
	@Persistent
	@Column(jdbcType = "VARCHAR", length = 4000)
	private String reqBody;
	@Persistent
	private Integer reqMethod;
	@Persistent
	private String outputType;
	@Persistent
	private Integer every;
	@Persistent
	private String unit;
	@Persistent
	private String ruleType;
	@Persistent
	@Column(jdbcType = "VARCHAR", length = 4000)
	private String rules;
	@Persistent
	private Long rssRulesId;
	@Persistent
	private Long rssContentRulesId;
	@Persistent
	private String startTime;
	@Persistent
	private String endTime;
	/**
	 * SiteTaskDao.checkDelete lists every task whose relateId equals the id it is given, and
	 * reports none when the list is empty.
	 */
	@Persistent
	private Long relateId;
	/**
	 * Holds what the constructor was given, or null; SiteTaskDao.resetCache sets it to TRUE and
	 * stores the task again.
	 */
	@Persistent
	private Boolean cacheReset;
	@Persistent
	private Integer startPage;
	@Persistent
	private Integer pageCount;
	@Persistent
	private Long listRulesId;
	@Persistent
	private Long contentRulesId;
	@Persistent
	private Integer siteStatus;

	/**
	 * JDO needs this no-argument constructor to build instances when it loads rows.
	 */
	public SiteTaskEntity() {
	}

	/**
	 * Takes every field in declaration order, all by position, so two neighbouring arguments of
	 * the same type can be swapped and still compile.
	 */
	public SiteTaskEntity(Long id, String name, String title, String content, Integer sortIndex, String url,
			String ccharset, String contentType, String reqHeaders, String reqParams, String reqBody,
			Integer reqMethod, String outputType, Integer every, String unit, String ruleType,
			String rules, Long rssRulesId, Long rssContentRulesId, String startTime, String endTime,
			Long relateId, Boolean cacheReset, Integer startPage, Integer pageCount,
			Long listRulesId, Long contentRulesId, Integer siteStatus) {
		this.id = id;
		this.name = name;
		this.title = title;
		this.content = content;
		this.sortIndex = sortIndex;
		this.url = url;
		this.ccharset = ccharset;
		this.contentType = contentType;
		this.reqHeaders = reqHeaders;
		this.reqParams = reqParams;
		this.reqBody = reqBody;
		this.reqMethod = reqMethod;
		this.outputType = outputType;
		this.every = every;
		this.unit = unit;
		this.ruleType = ruleType;
		this.rules = rules;
		this.rssRulesId = rssRulesId;
		this.rssContentRulesId = rssContentRulesId;
		this.startTime = startTime;
		this.endTime = endTime;
		this.relateId = relateId;
		this.cacheReset = cacheReset;
		this.startPage = startPage;
		this.pageCount = pageCount;
		this.listRulesId = listRulesId;
		this.contentRulesId = contentRulesId;
		this.siteStatus = siteStatus;
	}

	/**
	 * Null for a task not yet inserted. SiteTaskDao.isNameTaken calls equals on it for each task
	 * with the name: with tasks named "a" under ids 3 and 5, isNameTaken(3, "a") is true because
	 * of 5.
	 */
	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setCacheReset(Boolean cacheReset) {
		this.cacheReset = cacheReset;
	}
}
