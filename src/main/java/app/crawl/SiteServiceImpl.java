/*
 * Keeps site records in step between the data store and the site cache. Listing and loadSite read
 * the cache, shared or local, while name checks, existence checks, counts and requireSite query
 * the store. Writes persist first, then put the stored instance into the cache. refreshSite also
 * clears the scheduler's queue caches for the site and for each of its rule versions, and clears
 * nested-site info. deleteSite and the reset methods null the cache digest and then route each
 * site through refreshSite.
 */
package app.crawl;

import com.evsaro.crawler.model.Crawler_DataRulesTable;
import com.evsaro.crawler.model.Crawler_DataRulesVerTable;
import com.evsaro.crawler.model.Crawler_SiteTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.jdo.PersistenceManager;
import javax.jdo.Query;

public final class SiteServiceImpl implements SiteService {

	private ServiceLocator services;

	public SiteServiceImpl(ServiceLocator services) {
        this.services = services;
    }

	/**
	 * 列出所有站点
	 */
	@Override
	public List<Crawler_SiteTable> listSites() {
		List<Crawler_SiteTable> sites = null;
		Map<Long, Crawler_SiteTable> cachedSites = null;
		SiteCache siteCache = services.getCacheService().siteCache();
		// The shared cache is used when enabled; otherwise the local site map is used.
		if (siteCache.isShared()) {
			cachedSites = siteCache.getSharedSites();
		} else {
			cachedSites = siteCache.getSites();
		}
		
		// An empty or missing cache gives null, not an empty list.
		if (cachedSites != null && !cachedSites.isEmpty()) {
			sites = new ArrayList<Crawler_SiteTable>();
			sites.addAll(cachedSites.values());
		}
		
		if (sites != null && !sites.isEmpty()) {
			// Sorting a new list by name gives alphabetical order regardless of the map's
			// iteration order.
			Collections.sort(sites, new Comparator<Crawler_SiteTable>() {
				@Override
				public int compare(Crawler_SiteTable o1, Crawler_SiteTable o2) {
					return o1.getName().compareTo(o2.getName());
				}
			});
		}
		
		return sites;
	}

	@Override
	public List<Crawler_SiteTable> queryAllSites() {
		@SuppressWarnings("unchecked")
		List<Crawler_SiteTable> sites = (List<Crawler_SiteTable>) services.getDataStore().query(
				"select from " + Crawler_SiteTable.class.getName()
						+ " order by name asc");
		return sites;
	}

	@Override
	public Crawler_SiteTable findFirstSite() {
		// Takes one row with no ordering clause, so which site comes first depends on the store;
		// returns null when there are none.
		List<Crawler_SiteTable> sites = services.getDataStore().queryRange("select from " + Crawler_SiteTable.class.getName(), 0, 1);
		if (sites != null && sites.size() > 0) {
			return sites.get(0);
		}
		return null;
	}

	@Override
	public boolean isNameTaken(Long siteId, String siteName) {
		//站点名称不允许重复
		String query = "select from " + Crawler_SiteTable.class.getName() + " where name==:siteName";
		PersistenceManager pm = services.getDataStore().getPersistenceManager();
		try {
			Query q = pm.newQuery(query);
			@SuppressWarnings("unchecked")
			List<Crawler_SiteTable> sites = (List<Crawler_SiteTable>) q.execute(siteName);
			if (sites != null && !sites.isEmpty()) {
				// With no siteId (a new site), any match means the name is taken. Otherwise only a
				// match with a different id counts, so site 7 keeping its own name "news" is not a
				// clash.
				if (siteId == null) {
					return true;
				}
				for (Crawler_SiteTable site : sites) {
					if (!site.getId().equals(siteId)) {
						return true;
					}
				}
			} 
			return false;
		} finally {
			pm.close();
		}
	}

	@Override
	public boolean existsById(Long siteId) {
		String query = "select from " + Crawler_SiteTable.class.getName() + " where id==" + siteId;
		int count = services.getDataStore().count(query);
		// Any count above zero means the id is present in the store, whatever the cache holds.
		if (count > 0) {
			return true;
		} 
		return false;
	}
	
	@Override
	public Crawler_SiteTable loadSite(Long siteId) {
		Crawler_SiteTable site = null;
		
		// Falls back to the local map when sharing is off or the shared cache lacks the id; a miss
		// returns null without consulting the store.
		if (services.getCacheService().siteCache().isShared() 
				&& services.getCacheService().siteCache().containsShared(siteId)) {
			site = services.getCacheService().siteCache().getShared(siteId);
		} else {
			site = services.getCacheService().siteCache().getSites().get(siteId);
		}
		
		return site;
	}

	@Override
	public Crawler_SiteTable requireSite(Long siteId) {
		DataStore store = services.getDataStore();
		// Unlike loadSite, this reads the store and throws when the site is absent.
		Crawler_SiteTable site = (Crawler_SiteTable)store.findById(Crawler_SiteTable.class, siteId);
		if (site == null) {
			throw new CrawlException("Object[Site] with id \"" + siteId + "\" not found ! ");
		}
		return site;
	}

	@Override
	public Crawler_SiteTable createSite(String name, String url, Integer updateMode) {
		DataStore store = services.getDataStore();
		
		//站点名称检查
		String siteName = name;
		int i = 1;
		// If "news" is taken, the loop tries news_1 through news_20, then news_ followed by the
		// current milliseconds, until a free name is found.
		while (isNameTaken(null, siteName)) {
			if (i <= 20) {
				siteName = name + "_" + i;
			} else {
				siteName = name + "_" + System.currentTimeMillis();
			}
			i++;
		}
		
		Crawler_SiteTable site = new Crawler_SiteTable();
		site.setName(siteName);
		site.setUrl(url);
		site.setQueueName(QueueName.R1.name());
		site.setDeployQueueName(QueueName.R2.name());
		
		site.setIsAuto("Y");
		
		// Mode 2 switches both repeat-data flags to "Y"; any other value is stored as mode 1 with
		// those flags "N".
		if (updateMode.intValue() == 2) {
			site.setUpdateMode(2);
			site.setIsLoop("Y");
			site.setIsRepeat("Y");
			site.setIsRepeatData("Y");
			site.setIsNotSaveRepeatData("Y");
		} else {
			site.setUpdateMode(1);
			site.setIsLoop("Y");
			site.setIsRepeat("Y");
			site.setIsRepeatData("N");
			site.setIsNotSaveRepeatData("N");
		}
		
		site.setMaxSize(0);
		site.setCrawlNumLimit(0);
		site.setMaxCrawlQueueLimit(0);
		site.setExpiredDaysUrl(0);
		
		site.setCreateDate(new Date());
		// The update date starts equal to the create date.
		site.setUpdateDate(site.getCreateDate());
		
		//新增站点到存储器
		store.insert(site);
		
		//增加站点到缓存
		services.getCacheService().siteCache().put(site);
		return site;
	}
	
	@Override
	public Long saveSite(Crawler_SiteTable site) {
		DataStore store = services.getDataStore();
		
		site.setCreateDate(new Date());
		site.setUpdateDate(site.getCreateDate());
		
		//新增站点到存储器
		store.insert(site);
		
		// Unlike createSite, this skips the name check and asks the record DAO to initialise the
		// new site's records.
		services.getRecordDao().initSite(site.getId());
		
		//增加站点到缓存
		services.getCacheService().siteCache().put(site);
		return site.getId();
	}
	
	@Override
	public boolean deleteSiteById(Long siteId) {
		Crawler_SiteTable site = (Crawler_SiteTable)services.getDataStore().findById(Crawler_SiteTable.class, siteId);
		// An unknown id yields null, which deleteSite treats as already deleted.
		return deleteSite(site);
	}

	/**
	 * 删除站点信息
	 * @param site
	 * @return
	 */
	@Override
	public boolean deleteSite(Crawler_SiteTable site) {
		if (site == null) {
			return true;//已删除
		}
		
		// 防止重复处理
		Map<Long, Integer> siteMap = new HashMap<Long, Integer>();
		DataStore store = services.getDataStore();

		// 清除自身缓存
		siteMap.put(site.getId(), 1);
		// The site is not removed from the store here; it is persisted again through refreshSite,
		// which also clears its caches.
		site.setCacheMd5Digest(null);

		refreshSite(site);

		// 清除数据建模嵌套站点的站点缓存
		String query = "select from " + Crawler_DataRulesTable.class.getName() 
			+ " where isNested==\'true\' & nestedSiteId==" + site.getId();

		@SuppressWarnings("unchecked")
		List<Crawler_DataRulesTable> dataRules = (List<Crawler_DataRulesTable>) store.query(query);
		if (dataRules != null && !dataRules.isEmpty()) {
			for (Crawler_DataRulesTable r : dataRules) {
				Crawler_DataRulesVerTable v = services.getRecordDao()
						.findById(r.getRulesVerId());
				// Skips sites already handled, including the site being deleted.
				if (siteMap.containsKey(v.getSiteId())) {
					continue;
				} else {
					Crawler_SiteTable s = (Crawler_SiteTable) store.findById(Crawler_SiteTable.class,
							v.getSiteId());
					if (s != null) {
						siteMap.put(s.getId(), 1);
						s.setCacheMd5Digest(null);
						refreshSite(s);
					}
				}
			}
		}

		return true;
	}
	
	/**
	 * 根据URL抓取插件ID, 并重置队列ID
	 * @param urlfetchPluginId
	 * @return
	 */
	@Override
	public boolean resetByUrlfetchPlugin(Long urlfetchPluginId) {
		DataStore store = services.getDataStore();
		String queryString = "select from " + Crawler_SiteTable.class.getName() + " where urlfetchPluginId==" + urlfetchPluginId;
		@SuppressWarnings("unchecked")
		List<Crawler_SiteTable> sites = (List<Crawler_SiteTable>)store.query(queryString);
		if (sites != null && !sites.isEmpty()) {
			for (Crawler_SiteTable s : sites) {
				s.setCacheMd5Digest(null);//使数据库重新读取
				refreshSite(s);//重置
			}
		}
		
		return true;
	}
	
	/**
	 * 根据HTTP请求 ID, 并重置队列ID
	 * @param httpRequestId
	 * @return
	 */
	@Override
	public boolean resetByHttpRequest(Long httpRequestId) {
		DataStore store = services.getDataStore();
		String queryString = "select from " + Crawler_SiteTable.class.getName() + " where httpRequestId==" + httpRequestId;
		@SuppressWarnings("unchecked")
		List<Crawler_SiteTable> sites = (List<Crawler_SiteTable>)store.query(queryString);
		if (sites != null && !sites.isEmpty()) {
			for (Crawler_SiteTable s : sites) {
				s.setCacheMd5Digest(null);//使数据库重新读取
				refreshSite(s);//重置
			}
		}
		
		return true;
	}

	/**
	 * 根据会话ID, 并重置队列ID
	 * @param sessionId
	 * @return
	 */
	@Override
	public boolean resetBySession(Long sessionId) {
		DataStore store = services.getDataStore();
		String queryString = "select from " + Crawler_SiteTable.class.getName() + " where sessionId==" + sessionId;
		@SuppressWarnings("unchecked")
		List<Crawler_SiteTable> sites = (List<Crawler_SiteTable>)store.query(queryString);
		if (sites != null && !sites.isEmpty()) {
			for (Crawler_SiteTable s : sites) {
				s.setCacheMd5Digest(null);//使数据库重新读取
				refreshSite(s);//重置
			}
		}
		return true;
	}
	
	@Override
	public int countByUrlCheck(Long urlCheckId) {
		DataStore store = services.getDataStore();
		String queryString = "select from " + Crawler_SiteTable.class.getName() + " where urlCheckId==" + urlCheckId;
		// Counts sites referring to the URL check.
		return store.count(queryString);
	}
	
	/**
	 * 从存储和缓存中删除站点
	 * @param siteId
	 * @return
	 */
	@Override
	public boolean removeSite(Long siteId) {
		// Deletes from the store, then from the cache; no queue caches or nested-site info are
		// cleared here.
		DataStore store = services.getDataStore();
		//从存储器中删除站点
		store.deleteById(Crawler_SiteTable.class, siteId);
		//从缓存中删除站点
		services.getCacheService().siteCache().remove(siteId);
		return true;
	}

	/**
	 * 更新站点信息
	 * @param site
	 * @return
	 */
	@Override
	public boolean updateSite(Crawler_SiteTable site) {
		DataStore store = services.getDataStore();
		// The cache receives the instance returned by store.update, not the argument.
		site.setUpdateDate(new Date());

		// 持久到存储器
		Crawler_SiteTable siteDb = (Crawler_SiteTable) store.update(site);
		// 更新缓存
		services.getCacheService().siteCache().put(siteDb);

		return true;
	}

	/**
	 * 清除站点信息缓存和站点下队列缓存
	 * @param site
	 * @return
	 */
	@Override
	public boolean refreshSite(Crawler_SiteTable site) {
		DataStore store = services.getDataStore();
		// refreshSite also persists the site, so changes on the passed object, such as a nulled
		// digest, are saved before the caches are cleared.
		site.setUpdateDate(new Date());
		// 更新站点数据
		Crawler_SiteTable siteDb = (Crawler_SiteTable) store.update(site);

		// 更新缓存
		services.getCacheService().siteCache().put(siteDb);

		// 清除队列缓存
		services.getScheduler().clearQueueCache(site, null);

		// A null rule version id clears the site-level queue cache; each rule version of the site
		// then has its own queue cache cleared.
		List<Crawler_DataRulesVerTable> allRulesVers = services.getRecordDao().findBySite(site.getId());
		if (allRulesVers != null){
			for (Crawler_DataRulesVerTable v : allRulesVers) {
				// 清除队列缓存
				services.getScheduler().clearQueueCache(site, v.getId());
			}
		}

		// 清除嵌套站点信息
		services.getSiteConverter().clearNestedSite(site.getId());
		return true;
	}

    

}
