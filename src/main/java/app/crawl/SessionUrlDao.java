package app.crawl;

import com.evsaro.crawler.model.Crawler_SessionUrlTable;

import java.util.List;

/**
 * Storage for session URLs, grouped by session id.
 */
public abstract interface SessionUrlDao
{
  public abstract Long addSessionUrl(Long sessionId, Long httpRequestId, String url, String params, Integer sortIndex);

  /**
   * Writes a session URL in full under the given id.
   */
  public abstract Long addSessionUrlFull(Long id, Long sessionId, Long httpRequestId, String url, String params, Integer sortIndex);

  public abstract Crawler_SessionUrlTable getSessionUrl(Long id);

  public abstract boolean deleteSessionUrl(Long id);

  public abstract List<Crawler_SessionUrlTable> listSessionUrls(Long sessionId);

  public abstract boolean deleteSessionUrlsByGroup(Long sessionId);

  public abstract List<Long> listSessionUrlIds(Long sessionId);

  public abstract boolean deleteSessionUrlsByIds(List<Long> ids);

  public abstract Long saveSessionUrl(Crawler_SessionUrlTable sessionUrl);

  public abstract Long updateSessionUrl(Crawler_SessionUrlTable sessionUrl);
}
