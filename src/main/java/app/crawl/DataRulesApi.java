/*
 * Operations on data rules, scoped by site and rule version: lookup, duplicate checks, add,
 * update, delete, reorder, and refresh by plugin or inter id. Rules come back either as stored
 * rows or as CrawlRuleBean, the form the crawl code matches against pages.
 */
package app.crawl;

import com.evsaro.crawler.bean.CrawlRuleBean;
import com.evsaro.crawler.model.Crawler_DataRulesTable;

import java.util.List;

/**
 * The data rules of the rule versions.
 */
public interface DataRulesApi {
	boolean hasDuplicateRule(Long siteId, Long rulesVerId, Long ruleId, String name, String labelType);

	Crawler_DataRulesTable findRule(Long rulesVerId, String name, String labelType);

	List<Crawler_DataRulesTable> listXpathRules(Long rulesVerId);

	Long addRule(Crawler_DataRulesTable dataRules);

	boolean updateRule(Crawler_DataRulesTable dataRules);

	boolean deleteRulesByVersion(Long rulesVerId);

	boolean deleteRules(Long siteId, Long rulesVerId, Long[] ruleIds);

	boolean reorderRules(Long siteId, Long rulesVerId, Long[] ruleIds, String labelType);

	void refreshByFilterPlugin(Long id);

	void refreshByFileSavePlugin(Long id);

	void refreshByFilterInter(Long id);

	void touchSiteOfVersion(Long rulesVerId);

	List<Crawler_DataRulesTable> listRulesByLabel(Long siteId, Long pRulesVerId);

	@Deprecated
	List<Crawler_DataRulesTable> listRulesBySite(Long siteId);

	Crawler_DataRulesTable getRule(Long ruleId);

	/**
	 * Gives the rules as CrawlRuleBean, the type that CrawlUtils applies to page content.
	 */
	List<CrawlRuleBean> listRuleBeans(Long siteId, Long pRulesVerId);

	List<CrawlRuleBean> listRuleBeansByIds(Long siteId, Long pRulesVerId, Long[] ruleIds);

	boolean hasRulesForSite(Long siteId);
}
