/*
 * Manages a site's rule versions as Crawler_DataRulesVerTable records through the context's
 * RecordDao. It creates and renames versions, lists them as JSON, checks names for clashes, tests
 * whether a version exists and deletes versions in batch.
 */
package app.crawl;

import com.evsaro.crawler.model.Crawler_DataRulesVerTable;

import java.util.List;

/**
 * 规则版本配置服务类
 */
public final class RulesVersionService implements RecordService {

	private ServiceLocator context;

	public RulesVersionService(ServiceLocator context){
		this.context = context;
	}

	/**
	 * 根据名称构建规则版本对象获取唯一索引编号 
	 */
	@Override
	public Long addVersion(Long siteId, String name) {
		// New versions start with sort index 0. The returned id is read from the record after
		// insert, so it is whatever the DAO set during insert.
		final Crawler_DataRulesVerTable rulesVerTable = new Crawler_DataRulesVerTable();
		rulesVerTable.setName(name);
		rulesVerTable.setSiteId(siteId);
		rulesVerTable.setSortIndex(0);
		context.getRecordDao().insert(rulesVerTable);
		return rulesVerTable.getId();
	}

	@Override
	public Long updateVersion(Long siteId, Long versionId, String name) {
		final RecordDao dao = context.getRecordDao();
		// Expects versionId to name an existing record, because the lookup result is used directly
		// before the update.
		final Crawler_DataRulesVerTable rulesVerTable = dao.findById(versionId);
		rulesVerTable.setName(name);
		rulesVerTable.setSiteId(siteId);
		dao.update(rulesVerTable);
		return rulesVerTable.getId();
	}

	@Override
	public String listVersions(Long siteId) {
		final RecordDao dao = context.getRecordDao();
		final List<?> result = dao.findBySite(siteId);
		// Returns null rather than an empty JSON array when the site has no versions.
		if (result == null || result.isEmpty()){
			return null;
		}
		return JsonUtil.toJson(result);
	}

	@Override
	public boolean isNameTaken(Long siteId, Long versionId, String name) {
		return context.getRecordDao().isNameTaken(siteId, versionId, name);
	}

	@Override
	public boolean versionExists(Long versionId) {
		// Evicts any cached record for this id before asking the DAO, so every existence check
		// also drops that cache entry.
		context.getRecordCache().evict(versionId);
		return context.getRecordDao().exists(versionId);
	}

	@Override
	public boolean deleteVersions(Long siteId, Long[] versionIds) {
		return context.getRecordDao().deleteByIds(siteId, versionIds);
	}

}
