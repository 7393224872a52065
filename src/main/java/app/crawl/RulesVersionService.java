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
	public Long resolveId(Long deployId, String name) {
		final Crawler_DataRulesVerTable rulesVerTable = new Crawler_DataRulesVerTable();
		rulesVerTable.setName(name);
		rulesVerTable.setSiteId(deployId);
		rulesVerTable.setSortIndex(0);
		context.getRecordDao().insert(rulesVerTable);
		return rulesVerTable.getId();
	}

	@Override
	public Long createRecord(Long deployId, Long recordId, String name) {
		final RecordDao dao = context.getRecordDao();
		final Crawler_DataRulesVerTable rulesVerTable = dao.findById(recordId);
		rulesVerTable.setName(name);
		rulesVerTable.setSiteId(deployId);
		dao.update(rulesVerTable);
		return rulesVerTable.getId();
	}

	@Override
	public String lookupName(Long deployId) {
		final RecordDao dao = context.getRecordDao();
		final List<?> result = dao.findBySite(deployId);
		// Null or an empty result both map to null, not an empty JSON array.
		if (result == null || result.isEmpty()){
			return null;
		}
		return JsonUtil.toJson(result);
	}

	@Override
	public boolean checkAccess(Long deployId, Long recordId, String name) {
		return context.getRecordDao().hasAccess(deployId, recordId, name);
	}

	@Override
	public boolean isActive(Long deployId) {
		// The cached entry is evicted first so the answer reflects the DAO, not a stale cache.
		context.getRecordCache().evict(deployId);
		return context.getRecordDao().isActive(deployId);
	}

	@Override
	public boolean removeItems(Long deployId, Long[] recordIds) {
		return context.getRecordDao().deleteByIds(deployId, recordIds);
	}

}
