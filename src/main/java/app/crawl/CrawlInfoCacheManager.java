/*
 * Resolves a crawl result for an MD5 digest in three steps: the cache service's in-memory cache,
 * then stored Crawler_CrawlInfoCacheTable rows, then a live fetch by a UrlCrawler whose result is
 * stored for later lookups. fetchCrawlData fills both the cache and the store, and
 * deleteCacheEntry removes the digest from both. Callers get crawlJob.copy(), not the cached
 * object.
 */
package app.crawl;

import com.evsaro.crawler.model.Crawler_CrawlInfoCacheTable;

import java.net.MalformedURLException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.jdo.PersistenceManager;
import javax.jdo.Transaction;

public final class CrawlInfoCacheManager
  implements CrawlInfoCacheApi
{
  private ServiceLocator facade;

  public CrawlInfoCacheManager(ServiceLocator aFacade)
  {
    this.facade = aFacade;
  }

  @Override
  public boolean deleteCacheEntry(String md5) {
    // The :p.contains(md5Digest) filter takes a collection parameter; here it is a one-element
    // list, so every row stored for this digest is selected.
    String jdoql = new StringBuilder().append("select from ").append(Crawler_CrawlInfoCacheTable.class.getName()).append(" where :p.contains(md5Digest)").toString();

    DataStore dataStore = this.facade.getDataStore();
    PersistenceManager manager = dataStore.getPersistenceManager();
    Transaction tx = manager.currentTransaction();
    try {
      tx.begin();
      List rows = dataStore.queryWithParams(manager, jdoql, Arrays.asList(md5));
      if ((rows != null) && (!rows.isEmpty())) {
        manager.deletePersistentAll(rows);
      }
      tx.commit();
    } finally {
      // The transaction is still active here only when the query or delete threw before commit;
      // the exception still propagates after rollback and close.
      if (tx.isActive()) {
        tx.rollback();
      }
      manager.close();
    }

    // The cache entry is evicted only after the store delete has committed, since any exception
    // skips this line.
    this.facade.getCacheService().getCache().remove(md5);

    return true;
  }

  @Override
  public CrawlJob fetchCrawlData(String pMd5, String pUrl) {
    String queryStr;
    DataStore dataStore;
    Crawler_CrawlInfoCacheTable cacheTable;
    CrawlJob crawlJob = null;
    if (this.facade.getCacheService().getCache().contains(pMd5)) {
      crawlJob = (CrawlJob)this.facade.getCacheService().getCache().get(pMd5);
    }
    else
      synchronized (this) {
        // Newest first, so rows.get(0) is the latest stored result when a digest has several rows.
        queryStr = new StringBuilder().append("select from ").append(Crawler_CrawlInfoCacheTable.class.getName()).append(" where :p.contains(md5Digest) order by createDate desc").toString();

        dataStore = this.facade.getDataStore();
        PersistenceManager manager = dataStore.getPersistenceManager();
        try {
          List rows = dataStore.queryWithParams(manager, queryStr, Arrays.asList(pMd5));
          if ((rows != null) && (!rows.isEmpty())) {
            cacheTable = (Crawler_CrawlInfoCacheTable)rows.get(0);
            crawlJob = cacheTable.getCrawlDataForm();
          }
        } catch (Exception e) {
          // A failed store lookup is logged and treated as a miss, which leads on to a live fetch.
          ErrorLog.logErrorMessage(e.getMessage());
        } finally {
          manager.close();
        }

        if (crawlJob == null) {
          try {
            CrawlLog.debug(new StringBuilder().append("url:").append(pUrl).append(",md5:").append(pMd5).toString());
            UrlCrawler crawler = UrlFetcherFactory.create(UrlCrawler.class, pUrl, true, null);
            crawlJob = crawler.fetch(pMd5);
            if (crawlJob != null) {
              cacheTable = new Crawler_CrawlInfoCacheTable();
              cacheTable.setCrawlDataForm(crawlJob);
              cacheTable.setCreateDate(new Date());
              cacheTable.setMd5Digest(pMd5);

              dataStore.insert(cacheTable);
            }
          }
          catch (MalformedURLException e) {
            ErrorLog.logError(e);
          }
        }

        // Runs even when crawlJob is null after a failed or empty fetch.
        this.facade.getCacheService().getCache().put(pMd5, crawlJob);
      }

    if (crawlJob == null) {
      return null;
    }
    return crawlJob.copy();
  }
}
