package app.crawl;

import com.evsaro.crawler.model.Crawler_SessionUrlTable;

import java.util.List;

/**
 * Storage for session URLs, grouped by session id.
 */
public interface SessionUrlDao
{
  Long addSessionUrl(Long sessionId, Long httpRequestId, String url, String params, Integer sortIndex);

  /**
   * Writes a session URL in full under the given id.
   */
  Long addSessionUrlFull(Long id, Long sessionId, Long httpRequestId, String url, String params, Integer sortIndex);

  Crawler_SessionUrlTable getSessionUrl(Long id);

  boolean deleteSessionUrl(Long id);

  List<Crawler_SessionUrlTable> listSessionUrls(Long sessionId);

  boolean deleteSessionUrlsByGroup(Long sessionId);

  List<Long> listSessionUrlIds(Long sessionId);

  boolean deleteSessionUrlsByIds(List<Long> ids);

  Long saveSessionUrl(Crawler_SessionUrlTable sessionUrl);

  Long updateSessionUrl(Crawler_SessionUrlTable sessionUrl);
}
