/*
 * Carries one data rule in the form the crawl uses. The constructor copies the rule values by
 * position. The filter, filter plugin and file save plugin profiles and the nested site are not
 * constructor arguments; they stay null until their setters run. isNestedRule reads the isNested
 * flag string, and the getters return the name and the search strings.
 */
package com.evsaro.crawler.bean;

import app.crawl.SiteBean;
import app.crawl.UserProfile;

import java.io.Serializable;

/**
 * A data rule as the crawl runs it: the stored rule's values, with its plugins and nested site
 * resolved. The extra values are positions the rule table does not fill.
 */
public class CrawlRuleBean implements Serializable {
	/**
	 * Default serialization writes every field, so the UserProfile and SiteBean values go with the
	 * bean and must be serializable too; UserProfile is.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * userId has no counterpart among the fields of Crawler_DataRulesTable.
	 */
	private Long userId;
	private Object extra2;
	private String name;
	private String isAbsolute;
	private String isCantNull;
	private String isOffset;
	private String searchMode;
	private String searchRegex;
	private String startString;
	private String endString;
	private String excludeHtmlTags;
	private String mustContainText;
	private String cantContainText;
	private String excludeText;
	private String replaceText;
	private String regexFilter;
	private String functionExpression;
	/**
	 * textLen and index are Integers and may be null; the bean sets no default for them.
	 */
	private Integer textLen;
	private Integer index;
	private Object extra20;
	private String mergeRules;
	private String filterSort;
	private String valueFromLabel;
	private String isPublic;
	private Object extra25;
	private String isDownload;
	private String fileSavePluginRegex;
	private String isTemp;
	private String isLoop;
	private String isStartPosition;
	private String isNested;
	private String isURL;
	private Object extra33;
	private String labelType;
	private String isConvertEncoding;
	private String convertEncode;
	private String isRegexMustContainText;
	private String isRegexCantContainText;
	private String isRegexExcludeText;
	private String isRegexReplaceText;
	private String isDefaultValue;
	private String defaultValue;
	private String labelCombination;
	private String fileSaveSubDir;
	private String absoluteUrlRegex;
	private String absoluteUrlBase;
	private Object extra47;
	private Object extra48;
	/**
	 * These raw ids are kept next to the filterInter and filterPlugin profiles given later;
	 * nothing in this class ties the ids to those profiles.
	 */
	private Long filterInterId;
	private Long filterPluginId;
	private String isDataOrigin;
	private String dataOrigin;
	private String javascriptFilter;
	/**
	 * The rule's own site; a nested site, if there is one, is held separately in nestedSite.
	 */
	private Long siteId;
	private String isSingleMatch;
	private String textComposition;
	private String isHtmlPreprocess;
	private String loopSplit;
	private Long rulesVerId;
	private String selectExpress;
	private String selectType;
	private String selectAttr;
	/**
	 * Null until setFilterInter, setFilterPlugin or setFileSavePlugin runs. fileSavePlugin has no
	 * id field here, and the rule table's fileSavePluginId has no constructor argument.
	 */
	private UserProfile filterInter;
	private UserProfile filterPlugin;
	private UserProfile fileSavePlugin;
	/**
	 * SiteConverter.convertSite returns one cached SiteBean per site id, so rules given a bean
	 * from it share that instance. SiteConverter.clearNestedSite drops the bean from that cache
	 * but not from beans already set here.
	 */
	private SiteBean nestedSite;

	/**
	 * Sixty-two positional arguments, mostly Strings, so swapped neighbours still compile. The
	 * order differs from the rule table's field order: here textLen and index follow
	 * functionExpression, while in Crawler_DataRulesTable they come near the end. The Object
	 * arguments extra2, extra20, extra25, extra33, extra47 and extra48 are stored untouched.
	 */
	public CrawlRuleBean(Long userId, Object extra2, String name, String isAbsolute, String isCantNull,
			String isOffset, String searchMode, String searchRegex, String startString,
			String endString, String excludeHtmlTags, String mustContainText, String cantContainText,
			String excludeText, String replaceText, String regexFilter, String functionExpression,
			Integer textLen, Integer index, Object extra20, String mergeRules, String filterSort,
			String valueFromLabel, String isPublic, Object extra25, String isDownload,
			String fileSavePluginRegex, String isTemp, String isLoop, String isStartPosition,
			String isNested, String isURL, Object extra33, String labelType,
			String isConvertEncoding, String convertEncode, String isRegexMustContainText,
			String isRegexCantContainText, String isRegexExcludeText, String isRegexReplaceText,
			String isDefaultValue, String defaultValue, String labelCombination,
			String fileSaveSubDir, String absoluteUrlRegex, String absoluteUrlBase, Object extra47,
			Object extra48, Long filterInterId, Long filterPluginId, String isDataOrigin,
			String dataOrigin, String javascriptFilter, Long siteId, String isSingleMatch,
			String textComposition, String isHtmlPreprocess, String loopSplit, Long rulesVerId,
			String selectExpress, String selectType, String selectAttr) {
		this.userId = userId;
		this.extra2 = extra2;
		this.name = name;
		this.isAbsolute = isAbsolute;
		this.isCantNull = isCantNull;
		this.isOffset = isOffset;
		this.searchMode = searchMode;
		this.searchRegex = searchRegex;
		this.startString = startString;
		this.endString = endString;
		this.excludeHtmlTags = excludeHtmlTags;
		this.mustContainText = mustContainText;
		this.cantContainText = cantContainText;
		this.excludeText = excludeText;
		this.replaceText = replaceText;
		this.regexFilter = regexFilter;
		this.functionExpression = functionExpression;
		this.textLen = textLen;
		this.index = index;
		this.extra20 = extra20;
		this.mergeRules = mergeRules;
		this.filterSort = filterSort;
		this.valueFromLabel = valueFromLabel;
		this.isPublic = isPublic;
		this.extra25 = extra25;
		this.isDownload = isDownload;
		this.fileSavePluginRegex = fileSavePluginRegex;
		this.isTemp = isTemp;
		this.isLoop = isLoop;
		this.isStartPosition = isStartPosition;
		this.isNested = isNested;
		this.isURL = isURL;
		this.extra33 = extra33;
		this.labelType = labelType;
		this.isConvertEncoding = isConvertEncoding;
		this.convertEncode = convertEncode;
		this.isRegexMustContainText = isRegexMustContainText;
		this.isRegexCantContainText = isRegexCantContainText;
		this.isRegexExcludeText = isRegexExcludeText;
		this.isRegexReplaceText = isRegexReplaceText;
		this.isDefaultValue = isDefaultValue;
		this.defaultValue = defaultValue;
		this.labelCombination = labelCombination;
		this.fileSaveSubDir = fileSaveSubDir;
		this.absoluteUrlRegex = absoluteUrlRegex;
		this.absoluteUrlBase = absoluteUrlBase;
		this.extra47 = extra47;
		this.extra48 = extra48;
		this.filterInterId = filterInterId;
		this.filterPluginId = filterPluginId;
		this.isDataOrigin = isDataOrigin;
		this.dataOrigin = dataOrigin;
		this.javascriptFilter = javascriptFilter;
		this.siteId = siteId;
		this.isSingleMatch = isSingleMatch;
		this.textComposition = textComposition;
		this.isHtmlPreprocess = isHtmlPreprocess;
		this.loopSplit = loopSplit;
		this.rulesVerId = rulesVerId;
		this.selectExpress = selectExpress;
		this.selectType = selectType;
		this.selectAttr = selectAttr;
	}

	public void setFilterInter(UserProfile filterInter) {
		this.filterInter = filterInter;
	}

	public void setFilterPlugin(UserProfile filterPlugin) {
		this.filterPlugin = filterPlugin;
	}

	public void setFileSavePlugin(UserProfile fileSavePlugin) {
		this.fileSavePlugin = fileSavePlugin;
	}

	/**
	 * Accepts null, which clears the nested site. Nothing links this to isNested, so a rule can
	 * hold a site while isNestedRule is false.
	 */
	public void setNestedSite(SiteBean nestedSite) {
		this.nestedSite = nestedSite;
	}

	/**
	 * True only for the exact string "true"; "TRUE", "yes" and null all give false.
	 */
	public boolean isNestedRule() {
		return "true".equals(isNested);
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the stored string as given, null included.
	 */
	public String getSearchRegex() {
		return searchRegex;
	}

	public String getStartString() {
		return startString;
	}

	public String getEndString() {
		return endString;
	}

	public String getFunctionExpression() {
		return functionExpression;
	}
}
