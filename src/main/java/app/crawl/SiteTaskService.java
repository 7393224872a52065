/*
 * Thin service for crawl tasks over the context's SiteTaskDao. Queries return the DAO's output as
 * strings. Create and update validate the name and build a full SiteTaskEntity from the long
 * parameter list. Remove, resetCache and removeCheck pass the id straight to the DAO, and
 * getFacade hands the same locator to ServiceBase.
 */
package app.crawl;

import java.io.Serializable;

public class SiteTaskService extends ServiceBase implements Serializable {

	/** serialVersionUID **/
	private static final long serialVersionUID = -4728409711880525205L;

	private ServiceLocator context;

	public SiteTaskService(ServiceLocator context) {
		this.context = context;
	}

	/**
	 * query all
	 */
	public String query(Long siteId) {
		return this.context.siteTaskDao().findAll();
	}

	/**
	 * query by id
	 */
	public String query(Long siteId, Long id) {
		return this.context.siteTaskDao().findById(id);
	}

	/**
	 * save
	 */
	public Long create(Long siteId, String name, String title, String content,
			Integer sortIndex, String url, String ccharset,
			String contentType, String reqHeaders, String reqParams,
			String reqBody, Integer reqMethod, String outputType, Integer every, String unit,
			String ruleType, String rules, Long rssRulesId,
			Long rssContentRulesId, String startTime, String endTime,
			Long relateId, Integer startPage, Integer pageCount,
			Long listRulesId, Long contentRulesId, Integer siteStatus) {
		// A null, empty or whitespace-only name is rejected before any DAO call. For example, "  "
		// trims to "" and throws CrawlException with the siteTask.name.null message.
		if (name == null || "".equals(name.trim())) {
			throw new CrawlException(MessageBundle.getMessage("siteTask.name.null"));
		}

		SiteTaskDao dao = this.context.siteTaskDao();
		// Passing null as the id asks whether any task already has this name. A clash aborts with
		// the isExist.name message.
		if(dao.isNameTaken(null, name)){
			throw new CrawlException(MessageBundle.getMessage("isExist.name"));
		} 

		// The id is null for a new task and the Boolean argument is fixed to false. The Long that
		// save returns is passed back to the caller.
		SiteTaskEntity entity = new SiteTaskEntity(null, name, title, content,
				sortIndex, url, ccharset, contentType,
				reqHeaders, reqParams, reqBody, reqMethod, outputType,
				every, unit, ruleType, rules, rssRulesId, rssContentRulesId,
				startTime, endTime, relateId, Boolean.valueOf(false), startPage,
				pageCount, listRulesId, contentRulesId, siteStatus);

		return dao.save(entity);
	}

	/**
	 * update
	 */
	public Boolean update(Long siteId, Long id, String name, String title,
			String content, Integer sortIndex, String url, String ccharset,
			String contentType, String reqHeaders, String reqParams,
			String reqBody, Integer reqMethod, String outputType, Integer every, String unit,
			String ruleType, String rules, Long rssRulesId, 
			Long rssContentRulesId, String startTime, String endTime,
			Long relateId, Integer startPage, Integer pageCount,
			Long listRulesId, Long contentRulesId, Integer siteStatus) {
		
		if (name == null || "".equals(name.trim())) {
			throw new CrawlException(MessageBundle.getMessage("siteTask.name.null"));
		}

		SiteTaskDao dao = this.context.siteTaskDao();
		// Unlike create, the task's own id is passed to isNameTaken along with the name.
		if(dao.isNameTaken(id, name)){
			throw new CrawlException(MessageBundle.getMessage("isExist.name"));
		} 
		
		// Built from the full parameter list as in create, but with this id and the same fixed
		// false flag. Any parameter passed as null goes into the entity as null.
		SiteTaskEntity entity = new SiteTaskEntity(id, name, title, content, 
				sortIndex, url, ccharset, contentType, reqHeaders, 
				reqParams, reqBody, reqMethod, outputType, every, 
				unit, ruleType, rules, rssRulesId, 
				rssContentRulesId, startTime, endTime, relateId, 
				Boolean.valueOf(false), startPage, pageCount, 
				listRulesId, contentRulesId, siteStatus);
		
		return dao.update(entity);
	}

	/**
	 * remove
	 */
	public Boolean remove(Long siteId, Long id) {
		return this.context.siteTaskDao().deleteById(id);
	}

	/**
	 * 设置缓存复位标识
	 */
	public Boolean resetCache(Long siteId, Long id) {
		return this.context.siteTaskDao().resetCache(id);
	}

	/**
	 * check before remove
	 */
	public String removeCheck(Long siteId, Long id) {
		// Returns the DAO's string result for this id. Remove does not call this itself, so a
		// caller that wants the check must run it before remove.
		return this.context.siteTaskDao().checkDelete(id);
	}

	@Override
	protected ServiceLocator getFacade() {
		return this.context;
	}
	
}
