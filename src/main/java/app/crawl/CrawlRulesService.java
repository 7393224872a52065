/*
 * Checks rule-version operations and forwards them to the record service from the ServiceLocator.
 * save rejects a blank or already-taken name before adding or updating; the other methods pass
 * their ids straight through, and none of them uses siteId.
 */
package app.crawl;

import java.io.Serializable;

public class CrawlRulesService extends ServiceBase
  implements Serializable
{
  private static final long serialVersionUID = 7632558988351506835L;
  private ServiceLocator facade;

  public CrawlRulesService(ServiceLocator aFacade)
  {
    this.facade = aFacade;
  }

  public Long save(Long siteId, Long versionId, Long rulesId, String rulesName) {
    // The name is trimmed before the check, so a name of only spaces is rejected like an empty
    // one.
    if ((rulesName == null) || ("".equals(rulesName.trim()))) {
      throw new CrawlException(MessageBundle.getString("crawlRules.version.name.null"));
    }

    RecordService recordService = this.facade.getRecordService();

    // Uniqueness is checked with versionId, rulesId and the name before either write path runs.
    boolean result = recordService.isNameTaken(versionId, rulesId, rulesName);
    if (result) {
      throw new CrawlException(MessageBundle.getString("isExist.name"));
    }

    // With no rules id the id comes from addVersion; otherwise updateVersion is used with the given
    // id.
    if (rulesId == null)
    {
      return recordService.addVersion(versionId, rulesName);
    }

    return recordService.updateVersion(versionId, rulesId, rulesName);
  }

  public Long update(Long siteId, Long versionId, String param)
  {
    return null;
  }

  public String query(Long siteId, Long versionId) {
    return this.facade.getRecordService().listVersions(versionId);
  }

  public Boolean remove(Long siteId, Long versionId, Long ruleTableId) {
    // Returns the result of versionExists; nothing is removed here.
    return this.facade.getRecordService().versionExists(ruleTableId);
  }

  /**
   * Delegates to deleteVersions with the drop ids and returns its result.
   */
  public Boolean move(Long siteId, Long versionId, Long[] drop) {
    return this.facade.getRecordService().deleteVersions(versionId, drop);
  }

  @Override
  protected ServiceLocator getFacade()
  {
    return this.facade;
  }
}
