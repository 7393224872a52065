/*
 * Imports site rows read from serialized text. Each row is matched to a local site, either through
 * the given remote site id or by an equal name. Its foreign ids are then remapped through the
 * shared context map, and the row is saved or updated. The old-to-new id pairs are recorded in the
 * context for later lookups.
 */
package app.crawl;

import com.evsaro.crawler.model.Crawler_SiteTable;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class SiteImporter extends AbstractTableImporter implements
		TableImporter {

	public static final String TABLE_NAME = Crawler_SiteTable.class.getName();
	
	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public String buildSelectSql(Long id) {
		String sql = "select from " + getTableName();
	    if(id!=null)
	      sql += " where id==" + id;
	    return sql;
	}

	@Override
	public String buildSelectInSql(Long[] ids) {
		return "select from " + getTableName() + " where :p.contains(id)";
	}

	@Override
	public void loadByIds(LoadContext loadContext, Long[] ids, Map<String, Integer> counts, boolean flag) {
		loadEntities(loadContext, ids, counts);
	}

	@Override
	public void importSites(String siteRelatedEntities, Long remoteSiteId, Map<String, Map<Long, Long>> context) {
		List entities = readRows(siteRelatedEntities);
		// Empty input returns without flushing.
		if(entities==null||entities.isEmpty())
			return;
		Crawler_SiteTable site;
	    SiteService siteService = ServiceHub.getSiteService();
	    DataStore dataStore = ServiceHub.getDataStore();
	    String tabName = getTableName();

	    for(Iterator j=entities.iterator(); j.hasNext();)
	    {
	      Long oldSiteId = null;
	      Long urlCheckId = null;
		  site = (Crawler_SiteTable)j.next();
		  oldSiteId = site.getId();
		  // Every row is forced onto the remote id, keeping the local name if that site exists.
		  if(remoteSiteId != null) {
		      site.setId(remoteSiteId);
		      Crawler_SiteTable localSite = (Crawler_SiteTable)dataStore.findById(Crawler_SiteTable.class, remoteSiteId);
		      if(localSite!=null)
		    	  site.setName(localSite.getName());
		  }else{
	    	// Without a remote id, all local sites are queried for each row, and the first one
	    	// with an equal name supplies the id; with no match the id stays null, so the row is
	    	// saved as new.
	    	String selectSql = buildSelectSql(null);
			List local = dataStore.query(selectSql);
			Long localId = null;
			if(local!=null) {
				for(Object o : local) {
					Crawler_SiteTable localSite = (Crawler_SiteTable)o;
					if(localSite.getName()!=null&&localSite.getName().equals(site.getName())) {
						localId = localSite.getId();
						break;
					}
				}
			}
			site.setId(localId);
		  }
	      // When an id has no mapping in the context, it keeps its imported value.
	      Long mappedId = resolveId(HttpRequestIdType.HTTP_REQUEST_ID, context, site.getHttpRequestId());
	      if(mappedId!=null)
	    	  site.setHttpRequestId(mappedId);
	      mappedId = resolveId(UrlfetchPluginIdType.URLFETCH_PLUGIN_ID, context, site.getUrlfetchPluginId());
	      if(mappedId!=null)
	    	  site.setUrlfetchPluginId(mappedId);
	      // The url check id is cleared rather than remapped, but it is kept so it can be recorded
	      // under _MAP_SITE_CHECK_ID against the site's new id.
	      urlCheckId = site.getUrlCheckId();
	      site.setUrlCheckId(null);
	      mappedId = resolveId(SessionTableSync.tableClassName, context, site.getSessionId());
	      if(mappedId!=null)
	    	  site.setSessionId(mappedId);
	      // The digest is cleared, and both dates are set to the same moment.
	      site.setCacheMd5Digest(null);
	      site.setCreateDate(new Date());
	      site.setUpdateDate(site.getCreateDate());
	      if(site.getId()==null){
	    	  siteService.saveSite(site);
	      }else
	    	  siteService.updateSite(site);
	      mappedId = site.getId();
	      // For example, imported id 12 stored as 40 records 12 to 40 under the table name.
	      recordMapping(context, tabName, oldSiteId, mappedId);
	      if(urlCheckId!=null)
	    	  recordMapping(context, "_MAP_SITE_CHECK_ID", urlCheckId, mappedId);
	    }
		// Flushes once, after all rows.
		flush();
	}

}
