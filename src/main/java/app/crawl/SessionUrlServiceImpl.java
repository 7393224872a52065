/*
 * Creates, replaces, updates, lists and deletes session URL records through the data store taken
 * from the service locator. Create methods stamp the dates and return the id the store assigns on
 * insert. Replace and update also call the site service's resetBySession, so sites bound to that
 * session are persisted again and their cache and queue caches are refreshed. Listing returns
 * records in sortIndex then createDate order. They are detached copies, so they stay usable after
 * the persistence manager closes.
 */
package app.crawl;

import com.evsaro.crawler.model.Crawler_SessionUrlTable;

import java.util.Date;
import java.util.List;

import javax.jdo.PersistenceManager;

public final class SessionUrlServiceImpl implements SessionUrlDao {
	private ServiceLocator services;

	public SessionUrlServiceImpl(ServiceLocator services){
		this.services = services;
	}

	@Override
	public Long addSessionUrl(Long sessionId, Long httpRequestId, String url, String params, Integer sortIndex) {
		DataStore store = services.getDataStore();
		Date date = new Date();
		
		Crawler_SessionUrlTable sessionUrl = new Crawler_SessionUrlTable();
		sessionUrl.setHttpRequestId(httpRequestId);
		sessionUrl.setParams(params);
		sessionUrl.setSessionId(sessionId);
		sessionUrl.setUrl(url);
		sessionUrl.setSortIndex(sortIndex);
		
		sessionUrl.setCreateDate(date);
		sessionUrl.setUpdateDate(date);
		
		store.insert(sessionUrl);
		
		// The id is read after insert, once the store has assigned it.
		return sessionUrl.getId();
	}


	/**
	 * 按ID保存SessionUrl
	 * 
	 * @param id
	 * @param sessionId
	 * @param httpRequestId
	 * @param url
	 * @param params
	 * @param sortIndex
	 * @return
	 */
	@Override
	public Long addSessionUrlFull(Long id, Long sessionId, Long httpRequestId, String url, String params, Integer sortIndex) {
		DataStore store = services.getDataStore();
		Crawler_SessionUrlTable sessionUrl = new Crawler_SessionUrlTable();
		sessionUrl.setHttpRequestId(httpRequestId);
		sessionUrl.setParams(params);
		sessionUrl.setUrl(url);
		sessionUrl.setSessionId(sessionId);
		// Only the update date is set, so the replacing object carries no create date.
		sessionUrl.setUpdateDate(new Date());
		
		sessionUrl.setSortIndex(sortIndex);
		// The caller's id selects which stored record replaceById overwrites with this new object.
		sessionUrl.setId(id);
		// 保存到存储器
		store.replaceById(Crawler_SessionUrlTable.class, sessionUrl.getId(), sessionUrl);
		
		//刷新队列信息
		services.getSiteService().resetBySession(sessionUrl.getSessionId());
		
		return sessionUrl.getId();
	}
	
	
	@Override
	public Long saveSessionUrl(Crawler_SessionUrlTable sessionUrl) {
		DataStore store = services.getDataStore();
		
			// Any create date already on the passed object is overwritten.
			Date date = new Date();
			
			sessionUrl.setCreateDate(date);
			sessionUrl.setUpdateDate(date);
			
			store.insert(sessionUrl);
			
			return sessionUrl.getId();
	}
	
	/**
	 * 更新SessionUrl
	 * 
	 * @param sessionUrl
	 * @return
	 */
	@Override
	public Long updateSessionUrl(Crawler_SessionUrlTable sessionUrl) {
		DataStore store = services.getDataStore();
		
		//更新持久到数据库
		sessionUrl.setUpdateDate(new Date());
		// The instance returned by the store supplies the session id and the result, so the reset
		// targets the persisted session.
		Crawler_SessionUrlTable sessionUrlDb = (Crawler_SessionUrlTable)store.update(sessionUrl);
		
		//刷新队列信息
		services.getSiteService().resetBySession(sessionUrlDb.getSessionId());
		
		return sessionUrlDb.getId();
	}
	
	/**
	 * 列出已存储的SessionUrl
	 * 
	 * @param sessionId
	 * @return
	 */
	@Override
	public List<Crawler_SessionUrlTable> listSessionUrls(Long sessionId) {
		DataStore store = services.getDataStore();
		// createDate breaks ties between records with equal sortIndex.
		String queryString = "select from " + Crawler_SessionUrlTable.class.getName() + " where sessionId==" + sessionId + " order by sortIndex asc, createDate asc";
		PersistenceManager pm = store.getPersistenceManager();
		@SuppressWarnings("unchecked")
		List<Crawler_SessionUrlTable> sessionUrls = null;
		try {
			sessionUrls = (List<Crawler_SessionUrlTable>) store.executeQuery(pm, queryString);
			if (sessionUrls != null && !sessionUrls.isEmpty()) {
				// Detaching is needed because the persistence manager is closed in finally; a null
				// or empty result is returned unchanged.
				sessionUrls = (List<Crawler_SessionUrlTable>) pm.detachCopyAll(sessionUrls);
			}
		} finally {
			pm.close();
		}
		return sessionUrls;
	}

	@Override
	public Crawler_SessionUrlTable getSessionUrl(Long id) {
		DataStore store = services.getDataStore();
		Crawler_SessionUrlTable bean = (Crawler_SessionUrlTable) store.findById(Crawler_SessionUrlTable.class, id);
		if (bean == null) {
			// A missing record raises CrawlException instead of returning null.
			throw new CrawlException("Object with id \"" + id + "\" not found ! ");
		}
		return bean;
	}

	@Override
	public boolean deleteSessionUrl(Long id) {
		DataStore store = services.getDataStore();
		store.deleteById(Crawler_SessionUrlTable.class, id);
		// Returns true whether or not a record with that id existed.
		return true;
	}

	/**
	 * 清除会话下的SessionUrl
	 * 
	 * @return
	 */
	@Override
	public boolean deleteSessionUrlsByGroup(Long sessionId) {
		DataStore store = services.getDataStore();
		String queryString = "select from " + Crawler_SessionUrlTable.class.getName() + " where sessionId==" + sessionId;
		// Removes every record of the session; unlike replace and update, this triggers no site
		// reset.
		store.deleteByQuery(queryString);
		return true;
	}

	/**
	 * 列出会话下所有SessionUrl ID
	 * 
	 * @param sessionId
	 * @return
	 */
	@Override
	public List<Long> listSessionUrlIds(Long sessionId) {
		DataStore store = services.getDataStore();
		String queryString = "select id from " + Crawler_SessionUrlTable.class.getName() + " where sessionId==" + sessionId;
		@SuppressWarnings("unchecked")
		List<Long> ids = (List<Long>) store.query(queryString);
		return ids;
	}

	@Override
	public boolean deleteSessionUrlsByIds(List<Long> removeIds) {
		DataStore store = services.getDataStore();
		String queryString = "select from " + Crawler_SessionUrlTable.class.getName() + " where :p.contains(id)";
		// removeIds is bound to :p, so only records whose id is in the list are deleted.
		store.deleteByQueryParam(queryString, removeIds);
		return true;
	}

}
