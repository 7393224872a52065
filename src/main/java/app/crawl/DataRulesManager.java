/*
 * Stores and reads data-extraction rules (Crawler_DataRulesTable rows), each belonging to a rules
 * version that in turn belongs to a site. Add, update, delete and reorder all end in
 * touchSiteOfVersion, which resolves the version through the record DAO and calls touchSite on the
 * site store; the three refreshBy methods do the same for each version whose rules use a given
 * plugin or filter. The list methods load an extra fetch group and return detached copies, and
 * listRuleBeans and listRuleBeansByIds turn those copies into CrawlRuleBean objects with plugins,
 * filter and nested site filled in.
 */
package app.crawl;

import com.evsaro.crawler.bean.CrawlRuleBean;
import com.evsaro.crawler.model.Crawler_DataRulesTable;
import com.evsaro.crawler.model.Crawler_DataRulesVerTable;
import com.evsaro.crawler.model.Crawler_SiteTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import javax.jdo.FetchGroup;
import javax.jdo.PersistenceManager;
import javax.jdo.Transaction;

public final class DataRulesManager
  implements DataRulesApi
{
  private ServiceLocator facade;

  public DataRulesManager(ServiceLocator aFacade)
  {
    this.facade = aFacade;
  }

  /**
   * Loads every rule of the version and compares name and labelType in memory. With ruleId null,
   * as for a new rule, any match is a duplicate; otherwise a match with the same id is the rule
   * itself and is skipped. Example: a stored rule id 5 named "title" with label "list" gives false
   * for ruleId 5, true for ruleId 7 and true for null.
   */
  @Override
  public boolean hasDuplicateRule(Long siteId, Long rulesVerId, Long ruleId, String name, String labelType)
  {
    String jdoql = new StringBuilder().append("select from ").append(Crawler_DataRulesTable.class.getName()).append(" where rulesVerId==").append(rulesVerId).toString();

    DataStore dataStore = this.facade.getDataStore();
    List rows = dataStore.query(jdoql);
    if ((rows == null) || (rows.isEmpty()))
    {
      return false;
    }

    ListIterator li = rows.listIterator();
    while (li.hasNext())
    {
      Crawler_DataRulesTable dt = (Crawler_DataRulesTable)li.next();
      if (!matchesRule(dt, name, labelType))
        continue;
      if (ruleId == null)
        return true;
      if (dt.getId().equals(ruleId))
        continue;
      return true;
    }

    return false;
  }

  /**
   * String.valueOf turns a null argument into the text "null", so a null name matches only a
   * stored "null", and a stored null never matches.
   */
  private static boolean matchesRule(Crawler_DataRulesTable dt, String name, String labelType)
  {
    return String.valueOf(name).equals(dt.getName()) && String.valueOf(labelType).equals(dt.getLabelType());
  }

  /**
   * Returns the first rule of the version with the same name and labelType, in the order the query
   * returns them, or null.
   */
  @Override
  public Crawler_DataRulesTable findRule(Long rulesVerId, String name, String labelType)
  {
    DataStore dataStore = this.facade.getDataStore();

    String jdoql = new StringBuilder().append("select from ").append(Crawler_DataRulesTable.class.getName()).append(" where rulesVerId==").append(rulesVerId).toString();

    List rows = dataStore.query(jdoql);
    if ((rows == null) || (rows.isEmpty()))
    {
      return null;
    }

    ListIterator li = rows.listIterator();
    while (li.hasNext())
    {
      Crawler_DataRulesTable dt = (Crawler_DataRulesTable)li.next();
      if (matchesRule(dt, name, labelType))
        return dt;
    }

    return null;
  }

  /**
   * Returns only rules whose searchMode is "xpath"; null, not an empty list, when there are none.
   */
  @Override
  public List<Crawler_DataRulesTable> listXpathRules(Long rulesVerId) {
    DataStore dataStore = this.facade.getDataStore();
    String jdoql = new StringBuilder().append("select from ").append(Crawler_DataRulesTable.class.getName()).append(" where rulesVerId==").append(rulesVerId).append(" && searchMode=='").append("xpath").append("'").toString();

    List rows = dataStore.query(jdoql);
    if ((rows == null) || (rows.isEmpty()))
    {
      return null;
    }

    return rows;
  }

  @Override
  public Long addRule(Crawler_DataRulesTable dataRules)
  {
    // createDate is set here, so callers need not set it; the id is read back after the insert.
    dataRules.setCreateDate(new Date());

    this.facade.getDataStore().insert(dataRules);

    touchSiteOfVersion(dataRules.getRulesVerId());

    return dataRules.getId();
  }

  @Override
  public boolean updateRule(Crawler_DataRulesTable dataRules) {
    // Writes the whole row through the data store, then touches the site of its rulesVerId; always
    // returns true.
    this.facade.getDataStore().update(dataRules);

    touchSiteOfVersion(dataRules.getRulesVerId());
    return true;
  }

  /**
   * Deletes every rule of the version with one query, then touches the version's site even when no
   * rule matched.
   */
  @Override
  public boolean deleteRulesByVersion(Long rulesVerId) {
    String jdoql = new StringBuilder().append("select from ").append(Crawler_DataRulesTable.class.getName()).append(" where rulesVerId==").append(rulesVerId).toString();

    this.facade.getDataStore().deleteByQuery(jdoql);

    touchSiteOfVersion(rulesVerId);
    return true;
  }

  @Override
  public boolean deleteRules(Long siteId, Long rulesVerId, Long[] ruleIds) {
    DataStore dataStore = this.facade.getDataStore();

    // One delete per id; a null array throws NullPointerException before anything is deleted or
    // touched.
    for (Long id : ruleIds) {
      dataStore.deleteById(Crawler_DataRulesTable.class, id);
    }

    touchSiteOfVersion(rulesVerId);

    return true;
  }

  /**
   * Sets each listed rule's index to its position in ruleIds. Example: ruleIds [12, 7, 30] gives
   * rule 12 index 0, rule 7 index 1 and rule 30 index 2.
   */
  @Override
  public boolean reorderRules(Long siteId, Long rulesVerId, Long[] ruleIds, String labelType)
  {
    int idLen = ruleIds.length;
    Map tempMap = new HashMap(idLen);
    for (int i = 0; i < idLen; ++i) {
      tempMap.put(ruleIds[i], Integer.valueOf(i));
    }

    String jdoql = new StringBuilder().append("select from ").append(Crawler_DataRulesTable.class.getName()).append(" where rulesVerId==").append(rulesVerId).append(" order by index desc").toString();

    DataStore dataStore = this.facade.getDataStore();
    PersistenceManager manager = dataStore.getPersistenceManager();
    Transaction tx = manager.currentTransaction();
    try
    {
      tx.begin();
      List lst = dataStore.executeQuery(manager, jdoql);
      ListIterator li = lst.listIterator();
      while (li.hasNext()) {
        Crawler_DataRulesTable dt = (Crawler_DataRulesTable)li.next();

        // Only rules of the given labelType that are also listed change; all others keep their
        // index.
        if (String.valueOf(labelType).equals(dt.getLabelType()) && tempMap.containsKey(dt.getId())) {
          // The rows are managed by this manager inside the transaction, so setting the index is
          // enough and commit writes it.
          dt.setIndex((Integer)tempMap.get(dt.getId()));
        }

      }

      tx.commit();
    }
    catch (Exception e) {
      if (tx.isActive())
      {
        tx.rollback();
      }

      ErrorLog.logError(e);
    }
    finally {
      manager.close();
    }

    touchSiteOfVersion(rulesVerId);
    return true;
  }

  /**
   * Touches the site of every rules version that has at least one rule using this filter plugin.
   */
  @Override
  public void refreshByFilterPlugin(Long id)
  {
    String jdoql = new StringBuilder().append("select from ").append(Crawler_DataRulesTable.class.getName()).append(" where filterPluginId==").append(id).toString();

    List rows = this.facade.getDataStore().query(jdoql);

    if ((rows == null) || (rows.isEmpty())) {
      return;
    }
    // Used as a set of version ids, so each version's site is touched once even when several of
    // its rules share the plugin; the stored value is never read.
    Map visitMap = new HashMap();
    ListIterator li = rows.listIterator();
    while (li.hasNext()) {
      Crawler_DataRulesTable dt = (Crawler_DataRulesTable)li.next();
      if (visitMap.containsKey(dt.getRulesVerId()))
        continue;
      visitMap.put(dt.getRulesVerId(), Integer.valueOf(0));
      touchSiteOfVersion(dt.getRulesVerId());
    }
  }

  /**
   * Same steps as refreshByFilterPlugin, keyed on fileSavePluginId.
   */
  @Override
  public void refreshByFileSavePlugin(Long id)
  {
    String jdoql = new StringBuilder().append("select from ").append(Crawler_DataRulesTable.class.getName()).append(" where fileSavePluginId==").append(id).toString();

    List rows = this.facade.getDataStore().query(jdoql);

    if ((rows == null) || (rows.isEmpty())) {
      return;
    }
    Map visitMap = new HashMap();
    ListIterator li = rows.listIterator();
    while (li.hasNext()) {
      Crawler_DataRulesTable dt = (Crawler_DataRulesTable)li.next();
      if (visitMap.containsKey(dt.getRulesVerId()))
        continue;
      visitMap.put(dt.getRulesVerId(), Integer.valueOf(0));
      touchSiteOfVersion(dt.getRulesVerId());
    }
  }

  /**
   * Same steps as refreshByFilterPlugin, keyed on filterInterId.
   */
  @Override
  public void refreshByFilterInter(Long id)
  {
    String jdoql = new StringBuilder().append("select from ").append(Crawler_DataRulesTable.class.getName()).append(" where filterInterId==").append(id).toString();

    List rows = this.facade.getDataStore().query(jdoql);

    if ((rows == null) || (rows.isEmpty())) {
      return;
    }
    Map visitMap = new HashMap();
    ListIterator li = rows.listIterator();
    while (li.hasNext()) {
      Crawler_DataRulesTable dt = (Crawler_DataRulesTable)li.next();
      if (visitMap.containsKey(dt.getRulesVerId()))
        continue;
      visitMap.put(dt.getRulesVerId(), Integer.valueOf(0));
      touchSiteOfVersion(dt.getRulesVerId());
    }
  }

  /**
   * Looks up the version through the record DAO and calls touchSite for its site id; every write
   * method in this class ends here.
   */
  @Override
  public void touchSiteOfVersion(Long rulesVerId)
  {
    Crawler_DataRulesVerTable ruleVer = this.facade.getRecordDao().findById(rulesVerId);

    this.facade.getSiteStore().touchSite(ruleVer.getSiteId());
  }

  @Override
  public List<Crawler_DataRulesTable> listRulesByLabel(Long siteId, Long pRulesVerId)
  {
    DataStore dataStore = this.facade.getDataStore();

    // Rules come grouped by labelType, then by index, with createDate breaking ties between equal
    // indexes.
    String jdoql = new StringBuilder().append("select from ").append(Crawler_DataRulesTable.class.getName()).append(" where rulesVerId==").append(pRulesVerId).append(" order by labelType asc, index asc, createDate asc").toString();

    PersistenceManager manager = dataStore.getPersistenceManager();
    List rows = null;
    try
    {
      // The "serializedField" group adds the serialized text fields, and adding it to this
      // manager's fetch plan makes detachCopyAll copy them, so they stay readable after the
      // manager closes.
      FetchGroup fetchGroup = manager.getFetchGroup(Crawler_DataRulesTable.class, "serializedField");
      fetchGroup.addMembers(new String[] { "excludeHtmlTags", 
        "mustContainText", 
        "cantContainText", 
        "excludeText", 
        "replaceText", 
        "convertEncode" });

      manager.getFetchPlan().addGroup("serializedField");

      rows = dataStore.executeQuery(manager, jdoql);
      if ((rows != null) && (!rows.isEmpty())) {
        // Detached copies are returned because the manager is closed in finally; a null or empty
        // result is returned as it is.
        rows = (List)manager.detachCopyAll(rows);
      }
    }
    finally
    {
      manager.close();
    }

    return rows;
  }

  /** @deprecated */
  @Override
  @Deprecated
  public List<Crawler_DataRulesTable> listRulesBySite(Long siteId) {
    // Same loading steps as listRulesByLabel, but selects by siteId instead of rulesVerId.
    DataStore dataStore = this.facade.getDataStore();

    String jdoql = new StringBuilder().append("select from ").append(Crawler_DataRulesTable.class.getName()).append(" where siteId==").append(siteId).append(" order by labelType asc, index asc, createDate asc").toString();

    PersistenceManager manager = dataStore.getPersistenceManager();
    List rows = null;
    try
    {
      FetchGroup fetchGroup = manager.getFetchGroup(Crawler_DataRulesTable.class, "serializedField");
      fetchGroup.addMembers(new String[] { "excludeHtmlTags", 
        "mustContainText", 
        "cantContainText", 
        "excludeText", 
        "replaceText", 
        "convertEncode" });

      manager.getFetchPlan().addGroup("serializedField");

      rows = dataStore.executeQuery(manager, jdoql);
      if ((rows != null) && (!rows.isEmpty())) {
        rows = (List)manager.detachCopyAll(rows);
      }
    }
    finally
    {
      manager.close();
    }

    return rows;
  }

  /**
   * Throws CrawlException instead of returning null when no rule has this id.
   */
  @Override
  public Crawler_DataRulesTable getRule(Long ruleId)
  {
    Crawler_DataRulesTable dataRules = (Crawler_DataRulesTable)this.facade.getDataStore().findById(Crawler_DataRulesTable.class, ruleId);

    if (dataRules != null) {
      return dataRules;
    }
    throw new CrawlException(new StringBuilder().append("Object with id \"").append(ruleId).append("\" not found ! ").toString());
  }

  private CrawlRuleBean buildRuleBean(Long siteId, Crawler_DataRulesTable dataRules)
  {
    // The bean takes the current user's ID from the login context, so a logged-in user is needed;
    // filter, plugins and the nested site are set afterwards.
    CrawlRuleBean ruleBean = new CrawlRuleBean(this.facade.getLoginContext().getCurrentUser().getID(), null, dataRules.getName(), dataRules.getIsAbsolute(), dataRules.getIsCantNull(), dataRules.getIsOffset(), dataRules.getSearchMode(), dataRules.getSearchRegex(), dataRules.getStartString(), dataRules.getEndString(), dataRules.getExcludeHtmlTags(), dataRules.getMustContainText(), dataRules.getCantContainText(), dataRules.getExcludeText(), dataRules.getReplaceText(), dataRules.getRegexFilter(), dataRules.getFunctionExpression(), dataRules.getTextLen(), dataRules.getIndex(), null, dataRules.getMergeRules(), dataRules.getFilterSort(), dataRules.getValueFromLabel(), dataRules.getIsPublic(), null, dataRules.getIsDownload(), dataRules.getFileSavePluginRegex(), dataRules.getIsTemp(), dataRules.getIsLoop(), dataRules.getIsStartPosition(), dataRules.getIsNested(), dataRules.getIsURL(), null, dataRules.getLabelType(), dataRules.getIsConvertEncoding(), dataRules.getConvertEncode(), dataRules.getIsRegexMustContainText(), dataRules.getIsRegexCantContainText(), dataRules.getIsRegexExcludeText(), dataRules.getIsRegexReplaceText(), dataRules.getIsDefaultValue(), dataRules.getDefaultValue(), dataRules.getLabelCombination(), dataRules.getFileSaveSubDir(), dataRules.getAbsoluteUrlRegex(), dataRules.getAbsoluteUrlBase(), null, null, dataRules.getFilterInterId(), dataRules.getFilterPluginId(), dataRules.getIsDataOrigin(), dataRules.getDataOrigin(), dataRules.getJavascriptFilter(), siteId, dataRules.getIsSingleMatch(), dataRules.getTextComposition(), dataRules.getIsHtmlPreprocess(), dataRules.getLoopSplit(), dataRules.getRulesVerId(), dataRules.getSelectExpress(), dataRules.getSelectType(), dataRules.getSelectAttr());

    PluginRegistry registry = this.facade.getPluginRegistry();
    if (dataRules.getFilterInterId() != null) {
      ruleBean.setFilterInter(registry.findFilterInter(dataRules.getFilterInterId()));
    }

    if (dataRules.getFilterPluginId() != null) {
      // Plugin ids are resolved through resolvePlugin on an empty AbstractDownloadStore subclass;
      // a rule can carry both a filter plugin and a file-save plugin.
      AbstractDownloadStore ds = new AbstractDownloadStore()
      {
      };
      ruleBean.setFilterPlugin(ds.resolvePlugin(dataRules.getFilterPluginId()));
    }

    if (dataRules.getFileSavePluginId() != null) {
      AbstractDownloadStore ds = new AbstractDownloadStore()
      {
      };
      ruleBean.setFileSavePlugin(ds.resolvePlugin(dataRules.getFileSavePluginId()));
    }

    // The nested site is loaded and converted only when the bean reports a nested rule and the row
    // names a nested site id.
    if ((ruleBean.isNestedRule()) && (dataRules.getNestedSiteId() != null)) {
      Crawler_SiteTable nestedSite = this.facade.getSiteStore().getSite(dataRules.getNestedSiteId());

      ruleBean.setNestedSite(this.facade.getSiteConverter().convertSite(nestedSite));
    }

    return ruleBean;
  }

  @Override
  public List<CrawlRuleBean> listRuleBeans(Long siteId, Long pRulesVerId)
  {
    DataStore dataStore = this.facade.getDataStore();

    // Ordered by index and then createDate across all label types, unlike listRulesByLabel.
    String jdoql = new StringBuilder().append("select from ").append(Crawler_DataRulesTable.class.getName()).append(" where rulesVerId==").append(pRulesVerId).append(" order by index asc, createDate asc").toString();

    PersistenceManager manager = dataStore.getPersistenceManager();
    List rows = null;
    try
    {
      FetchGroup fetchGroup = manager.getFetchGroup(Crawler_DataRulesTable.class, "serializedField");
      fetchGroup.addMembers(new String[] { "excludeHtmlTags", 
        "mustContainText", 
        "cantContainText", 
        "excludeText", 
        "replaceText", 
        "convertEncode" });

      manager.getFetchPlan().addGroup("serializedField");

      // Same fetch group and detach steps as listRulesByLabel.
      rows = dataStore.executeQuery(manager, jdoql);
      if ((rows != null) && (!rows.isEmpty())) {
        rows = (List)manager.detachCopyAll(rows);
      }
    }
    finally
    {
      manager.close();
    }

    // Null, not an empty list, when the version has no rules.
    if ((rows == null) || (rows.isEmpty())) {
      return null;
    }

    // Each detached row becomes one bean, in query order.
    List ruleBeans = new ArrayList();
    ListIterator li = rows.listIterator();
    while (li.hasNext()) {
      Crawler_DataRulesTable dataRules = (Crawler_DataRulesTable)li.next();
      ruleBeans.add(buildRuleBean(siteId, dataRules));
    }

    return ruleBeans;
  }

  @Override
  public List<CrawlRuleBean> listRuleBeansByIds(Long siteId, Long pRulesVerId, Long[] ruleIds)
  {
    DataStore dataStore = this.facade.getDataStore();

    // The :p.contains(id) part limits the rows to the ids passed in; ids of rules in other
    // versions are not returned.
    String jdoql = new StringBuilder().append("select from ").append(Crawler_DataRulesTable.class.getName()).append(" where rulesVerId==").append(pRulesVerId).append(" & :p.contains(id) order by index asc, createDate asc").toString();

    PersistenceManager manager = dataStore.getPersistenceManager();
    List rows = null;
    try
    {
      FetchGroup fetchGroup = manager.getFetchGroup(Crawler_DataRulesTable.class, "serializedField");
      fetchGroup.addMembers(new String[] { "excludeHtmlTags", 
        "mustContainText", 
        "cantContainText", 
        "excludeText", 
        "replaceText", 
        "convertEncode" });

      manager.getFetchPlan().addGroup("serializedField");

      // The id array becomes the collection bound to :p.
      rows = dataStore.queryWithParams(manager, jdoql, Arrays.asList(ruleIds));
      if ((rows != null) && (!rows.isEmpty())) {
        rows = (List)manager.detachCopyAll(rows);
      }
    }
    finally
    {
      manager.close();
    }

    if ((rows == null) || (rows.isEmpty())) {
      return null;
    }

    List ruleBeans = new ArrayList();
    ListIterator li = rows.listIterator();
    while (li.hasNext()) {
      Crawler_DataRulesTable dataRules = (Crawler_DataRulesTable)li.next();
      ruleBeans.add(buildRuleBean(siteId, dataRules));
    }

    return ruleBeans;
  }

  @Override
  public boolean hasRulesForSite(Long siteId)
  {
    // Collects the ids of all the site's rule versions, then counts rules belonging to any of
    // them; true means at least one.
    List<Crawler_DataRulesVerTable> versList = this.facade.getRecordDao().findBySite(siteId);

    if ((versList == null) || (versList.isEmpty())) {
      return false;
    }

    List versIdList = new ArrayList();
    ListIterator li = versList.listIterator();
    while (li.hasNext()) {
      Crawler_DataRulesVerTable vt = (Crawler_DataRulesVerTable)li.next();
      versIdList.add(vt.getId());
    }

    DataStore dataStore = this.facade.getDataStore();
    String jdoql = new StringBuilder().append("select from ").append(Crawler_DataRulesTable.class.getName()).append(" where :p.contains(rulesVerId) order by index asc").toString();

    int count = dataStore.count(jdoql, versIdList);
    if (count < 1) {
      return false;
    }

    return true;
  }
}
