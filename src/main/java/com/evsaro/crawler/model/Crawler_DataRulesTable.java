/*
 * Stores one data rule as a JDO row whose id comes from an identity column on insert. Most values
 * are Strings, flags included. The long texts (the search, start, end, match, replace, filter,
 * function, script and select expressions and the default value) use VARCHAR columns of 4000
 * characters. Several Long fields name other rows: the filter and filter plugin, the rules
 * version, the site, a nested site and a file save plugin. Apart from the getters, only createDate
 * and index can be set here.
 */
package com.evsaro.crawler.model;

import java.util.Date;

import javax.jdo.annotations.Column;
import javax.jdo.annotations.IdGeneratorStrategy;
import javax.jdo.annotations.IdentityType;
import javax.jdo.annotations.PersistenceCapable;
import javax.jdo.annotations.Persistent;
import javax.jdo.annotations.PrimaryKey;

/**
 * One data rule of a rules version: how a field is found in a page and what is done with it.
 * Flags are the Strings "true" or "false".
 */
@PersistenceCapable(identityType = IdentityType.APPLICATION, detachable = "true")
public class Crawler_DataRulesTable {
	/**
	 * Null on a row made in memory until the store inserts it and fills in the identity value.
	 */
	@PrimaryKey
	@Persistent(valueStrategy = IdGeneratorStrategy.IDENTITY)
	private Long id;
	/**
	 * Set through setCreateDate; no method of this class reads it.
	 */
	@Persistent
	private Date createDate;
	@Persistent
	private String name;
	/**
	 * Flag fields such as this hold "true" or "false" as text. CrawlRuleBean.isNestedRule tests
	 * one of them with an exact match on "true".
	 */
	@Persistent
	private String isAbsolute;
	@Persistent
	private String isCantNull;
	@Persistent
	private String isOffset;
	@Persistent
	private String searchMode;
	/**
	 * The column holds 4000 characters, so a longer expression does not fit.
	 */
	@Persistent
	@Column(jdbcType = "VARCHAR", length = 4000)
	private String searchRegex;
	@Persistent
	@Column(jdbcType = "VARCHAR", length = 4000)
	private String startString;
	@Persistent
	@Column(jdbcType = "VARCHAR", length = 4000)
	private String endString;
	@Persistent
	@Column(jdbcType = "VARCHAR", length = 4000)
	private String excludeHtmlTags;
	@Persistent
	@Column(jdbcType = "VARCHAR", length = 4000)
	private String mustContainText;
	@Persistent
	@Column(jdbcType = "VARCHAR", length = 4000)
	private String cantContainText;
	@Persistent
	@Column(jdbcType = "VARCHAR", length = 4000)
	private String excludeText;
	@Persistent
	@Column(jdbcType = "VARCHAR", length = 4000)
	private String replaceText;
	@Persistent
	@Column(jdbcType = "VARCHAR", length = 4000)
	private String regexFilter;
	@Persistent
	@Column(jdbcType = "VARCHAR", length = 4000)
	private String functionExpression;
	@Persistent
	private String mergeRules;
	@Persistent
	private String filterSort;
	@Persistent
	private String valueFromLabel;
	@Persistent
	private String isPublic;
	@Persistent
	private String isDownload;
	@Persistent
	private String fileSavePluginRegex;
	@Persistent
	private String isTemp;
	@Persistent
	private String isLoop;
	@Persistent
	private String isStartPosition;
	/**
	 * CrawlRuleBean.isNestedRule counts this flag as set only when it is exactly "true".
	 */
	@Persistent
	private String isNested;
	@Persistent
	private String isURL;
	@Persistent
	private String labelType;
	@Persistent
	private String isConvertEncoding;
	@Persistent
	private String convertEncode;
	@Persistent
	private String isRegexMustContainText;
	@Persistent
	private String isRegexCantContainText;
	@Persistent
	private String isRegexExcludeText;
	@Persistent
	private String isRegexReplaceText;
	@Persistent
	private String isDefaultValue;
	@Persistent
	@Column(jdbcType = "VARCHAR", length = 4000)
	private String defaultValue;
	@Persistent
	private String labelCombination;
	@Persistent
	private String fileSaveSubDir;
	@Persistent
	private String absoluteUrlRegex;
	@Persistent
	private String absoluteUrlBase;
	@Persistent
	private String isDataOrigin;
	@Persistent
	private String dataOrigin;
	@Persistent
	@Column(jdbcType = "VARCHAR", length = 4000)
	private String javascriptFilter;
	@Persistent
	private String isSingleMatch;
	@Persistent
	private String textComposition;
	@Persistent
	private String isHtmlPreprocess;
	@Persistent
	private String loopSplit;
	@Persistent
	@Column(jdbcType = "VARCHAR", length = 4000)
	private String selectExpress;
	@Persistent
	private String selectType;
	@Persistent
	private String selectAttr;
	/**
	 * textLen and index are Integers, so a row may leave either of them null.
	 */
	@Persistent
	private Integer textLen;
	/**
	 * Mapped to the column RULE_INDEX rather than a column named after the field, which keeps it
	 * clear of INDEX, a word SQL reserves. Raw SQL must use RULE_INDEX, while JDOQL still uses
	 * index.
	 */
	@Persistent
	@Column(name = "RULE_INDEX")
	private Integer index;
	/**
	 * CrawlRuleBean takes filterInterId and filterPluginId as they are and receives the matching
	 * UserProfile objects through separate setters.
	 */
	@Persistent
	private Long filterInterId;
	@Persistent
	private Long filterPluginId;
	/**
	 * Ties the rule to its rules version; CrawlRuleBean receives the same value as rulesVerId.
	 */
	@Persistent
	private Long rulesVerId;
	@Persistent
	private Long siteId;
	/**
	 * CrawlRuleBean has no constructor argument for this id; the bean holds a SiteBean given
	 * through setNestedSite instead.
	 */
	@Persistent
	private Long nestedSiteId;
	/**
	 * Likewise, this id reaches CrawlRuleBean only as a UserProfile passed to setFileSavePlugin.
	 */
	@Persistent
	private Long fileSavePluginId;

	public Long getId() {
		return id;
	}

	/**
	 * One of only two setters; every other value is read-only through this class.
	 */
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	/**
	 * Lets the rule's position change after the row is made; the value is written to the
	 * RULE_INDEX column.
	 */
	public void setIndex(Integer index) {
		this.index = index;
	}

	public String getName() {
		return name;
	}

	public String getIsAbsolute() {
		return isAbsolute;
	}

	public String getIsCantNull() {
		return isCantNull;
	}

	public String getIsOffset() {
		return isOffset;
	}

	public String getSearchMode() {
		return searchMode;
	}

	public String getSearchRegex() {
		return searchRegex;
	}

	public String getStartString() {
		return startString;
	}

	public String getEndString() {
		return endString;
	}

	public String getExcludeHtmlTags() {
		return excludeHtmlTags;
	}

	public String getMustContainText() {
		return mustContainText;
	}

	public String getCantContainText() {
		return cantContainText;
	}

	public String getExcludeText() {
		return excludeText;
	}

	public String getReplaceText() {
		return replaceText;
	}

	public String getRegexFilter() {
		return regexFilter;
	}

	public String getFunctionExpression() {
		return functionExpression;
	}

	public String getMergeRules() {
		return mergeRules;
	}

	public String getFilterSort() {
		return filterSort;
	}

	public String getValueFromLabel() {
		return valueFromLabel;
	}

	public String getIsPublic() {
		return isPublic;
	}

	public String getIsDownload() {
		return isDownload;
	}

	public String getFileSavePluginRegex() {
		return fileSavePluginRegex;
	}

	public String getIsTemp() {
		return isTemp;
	}

	public String getIsLoop() {
		return isLoop;
	}

	public String getIsStartPosition() {
		return isStartPosition;
	}

	/**
	 * Returns the raw flag string; compare it with "true", as isNestedRule does, rather than
	 * parsing it.
	 */
	public String getIsNested() {
		return isNested;
	}

	public String getIsURL() {
		return isURL;
	}

	public String getLabelType() {
		return labelType;
	}

	public String getIsConvertEncoding() {
		return isConvertEncoding;
	}

	public String getConvertEncode() {
		return convertEncode;
	}

	public String getIsRegexMustContainText() {
		return isRegexMustContainText;
	}

	public String getIsRegexCantContainText() {
		return isRegexCantContainText;
	}

	public String getIsRegexExcludeText() {
		return isRegexExcludeText;
	}

	public String getIsRegexReplaceText() {
		return isRegexReplaceText;
	}

	public String getIsDefaultValue() {
		return isDefaultValue;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public String getLabelCombination() {
		return labelCombination;
	}

	public String getFileSaveSubDir() {
		return fileSaveSubDir;
	}

	public String getAbsoluteUrlRegex() {
		return absoluteUrlRegex;
	}

	public String getAbsoluteUrlBase() {
		return absoluteUrlBase;
	}

	public String getIsDataOrigin() {
		return isDataOrigin;
	}

	public String getDataOrigin() {
		return dataOrigin;
	}

	public String getJavascriptFilter() {
		return javascriptFilter;
	}

	public String getIsSingleMatch() {
		return isSingleMatch;
	}

	public String getTextComposition() {
		return textComposition;
	}

	public String getIsHtmlPreprocess() {
		return isHtmlPreprocess;
	}

	public String getLoopSplit() {
		return loopSplit;
	}

	public String getSelectExpress() {
		return selectExpress;
	}

	public String getSelectType() {
		return selectType;
	}

	public String getSelectAttr() {
		return selectAttr;
	}

	public Integer getTextLen() {
		return textLen;
	}

	/**
	 * May be null, as may getTextLen; unboxing either one into an int throws NullPointerException.
	 */
	public Integer getIndex() {
		return index;
	}

	public Long getFilterInterId() {
		return filterInterId;
	}

	public Long getFilterPluginId() {
		return filterPluginId;
	}

	public Long getRulesVerId() {
		return rulesVerId;
	}

	/**
	 * No default is set, so this is null unless the stored row holds an id.
	 */
	public Long getNestedSiteId() {
		return nestedSiteId;
	}

	/**
	 * Like getNestedSiteId, this is null unless the row holds an id.
	 */
	public Long getFileSavePluginId() {
		return fileSavePluginId;
	}
}
