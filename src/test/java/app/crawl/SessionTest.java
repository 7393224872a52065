/*
 * Checks the session-URL DAO and the session service. Session URLs are grouped by session id,
 * listed by sort index, and deleted one by one, by id list or by group. Writing a session URL
 * clears the digest of sites that carry that session id. createSession both creates a session and
 * updates one from a JSON list of URLs. A final test checks that cookies are joined into a header
 * string.
 */
package app.crawl;

import static org.junit.Assert.*;

import com.evsaro.crawler.model.Crawler_SessionUrlTable;
import com.evsaro.crawler.model.Crawler_SiteTable;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class SessionTest {
	private final ServiceLocator locator = ServiceRegistry.getInstance().getLocator();
	private final SessionUrlDao urls = locator.getSessionUrlDao();
	private final TokenService sessions = new SessionServiceImpl(locator);

	@Test
	public void sessionUrlsAreListedBySortIndexAndDeleted() {
		// Arguments are session id, HTTP request id, URL, params and sort index; all three URLs
		// share session 500.
		Long b = urls.addSessionUrl(500L, 1L, "http://b/", "x=1", 2);
		Long a = urls.addSessionUrl(500L, null, "http://a/", null, 1);
		Crawler_SessionUrlTable c = new Crawler_SessionUrlTable();
		c.setSessionId(500L);
		c.setUrl("http://c/");
		c.setSortIndex(3);
		Long cId = urls.saveSessionUrl(c);
		List<Crawler_SessionUrlTable> list = urls.listSessionUrls(500L);
		// The URLs are added in the order b, a, c but are listed by sort index 1, 2, 3, which
		// gives a, b, c.
		assertEquals(Arrays.asList(a, b, cId), Arrays.asList(list.get(0).getId(), list.get(1).getId(), list.get(2).getId()));
		assertEquals("x=1", urls.getSessionUrl(b).getParams());
		assertEquals(3, urls.listSessionUrlIds(500L).size());
		urls.deleteSessionUrl(a);
		urls.deleteSessionUrlsByIds(Arrays.asList(b));
		// After the single delete and the list delete, only c is left in the group.
		assertEquals(Arrays.asList(cId), urls.listSessionUrlIds(500L));
		urls.deleteSessionUrlsByGroup(500L);
		assertTrue(urls.listSessionUrlIds(500L).isEmpty());
		try {
			urls.getSessionUrl(a);
			fail();
		} catch (CrawlException expected) {
		}
	}

	@Test
	public void writingASessionUrlRefreshesTheSitesOfItsSession() {
		// Only the sessionId of 600 links this site to the URLs added below, and the "old" digest
		// shows whether they clear it.
		Crawler_SiteTable site = JsonUtil.fromJson("{\"name\":\"with-session\",\"sessionId\":600,\"cacheMd5Digest\":\"old\"}", Crawler_SiteTable.class);
		locator.getSiteService().saveSite(site);
		Long id = urls.addSessionUrl(600L, null, "http://first/", null, 1);
		// Passing an existing id overwrites that row instead of adding one: the URL, request id 9
		// and params all replace the earlier values.
		urls.addSessionUrlFull(id, 600L, 9L, "http://replaced/", "p", 4);
		Crawler_SessionUrlTable stored = urls.getSessionUrl(id);
		assertEquals("http://replaced/", stored.getUrl());
		assertEquals(Long.valueOf(9L), stored.getHttpRequestId());
		assertNull(locator.getSiteService().requireSite(site.getId()).getCacheMd5Digest());

		// The digest is set again so that the assertion after updateSession shows the update
		// cleared it too.
		site.setCacheMd5Digest("again");
		locator.getSiteService().updateSite(site);
		stored.setUrl("http://updated/");
		assertEquals(id, urls.updateSessionUrl(stored));
		assertEquals("http://updated/", urls.getSessionUrl(id).getUrl());
		assertNull(locator.getSiteService().requireSite(site.getId()).getCacheMd5Digest());
	}

	@Test
	public void renamingASessionRewritesNamedUrlsAndDropsTheOthers() {
		// A null id creates the session; the sortIndex values arrive as strings in the JSON.
		Long id = sessions.createSession(null, "login", "[{\"url\":\"http://one/\",\"sortIndex\":\"1\"},{\"url\":\"http://two/\",\"sortIndex\":\"2\"}]");
		List<Long> ids = urls.listSessionUrlIds(id);
		assertEquals(2, ids.size());
		// Updating keeps the entry that carries the first id and rewrites its URL, adds the entry
		// without an id, and drops the second original URL, which is not listed; the session id is
		// returned unchanged.
		assertEquals(id, sessions.createSession(id, "login2", "[{\"id\":\"" + ids.get(0) + "\",\"url\":\"http://kept/\"},{\"url\":\"http://new/\",\"httpRequestId\":\"5\"}]"));
		List<Crawler_SessionUrlTable> list = urls.listSessionUrls(id);
		assertEquals(2, list.size());
		assertTrue(urls.listSessionUrlIds(id).contains(ids.get(0)));
		assertFalse(urls.listSessionUrlIds(id).contains(ids.get(1)));
		assertEquals("http://kept/", urls.getSessionUrl(ids.get(0)).getUrl());
		try {
			// "login2" is now taken, so creating another session with that name throws.
			sessions.createSession(null, "login2", "[]");
			fail();
		} catch (CrawlException expected) {
		}

		List<Map> listed = JsonUtil.fromJson(sessions.listSessionsJson(), List.class);
		String urlJson = null;
		for (Map m : listed) {
			if ("login2".equals(m.get("name"))) {
				urlJson = (String) m.get("sessionUrlJson");
			}
		}
		// The listed session embeds its URL JSON with updateDate formatted as yyyy-MM-dd HH:mm:ss.
		assertTrue(urlJson, urlJson.matches(".*\"updateDate\":\"\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\".*"));
		assertTrue(urlJson.contains("http://new/"));

		assertTrue(sessions.deleteSession(id));
		assertTrue(urls.listSessionUrlIds(id).isEmpty());
		// Deleting the session removes its URLs and frees its name.
		assertFalse(locator.getSessionRepository().existsByName(null, "login2"));
	}

	@Test
	public void toCookieHeaderJoinsCookies() {
		// Each cookie becomes "name=value;", including the last one; an empty string gives null.
		assertEquals("a=1;b=2;", sessions.toCookieHeader("[{\"name\":\"a\",\"value\":\"1\"},{\"name\":\"b\",\"value\":\"2\"}]"));
		assertNull(sessions.toCookieHeader(""));
	}
}
