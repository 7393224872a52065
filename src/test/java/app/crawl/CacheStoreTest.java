/*
 * Tests for three stores reached through the locator: a cookie list per session id, data rules
 * keyed by a site-plus-suffix string or a host name, and a single rule list that each save
 * replaces.
 */
package app.crawl;

import static org.junit.Assert.*;

import com.evsaro.plugin.bo.HttpCookieBo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class CacheStoreTest {
	private final ServiceLocator locator = ServiceRegistry.getInstance().getLocator();

	@Test
	public void cookiesAreKeptPerSession() {
		CookieDao cookies = new CookieDao(locator);
		cookies.saveCookies(1L, Arrays.asList(new HttpCookieBo("a", "1")));
		assertEquals("a", cookies.getCookies(1L).get(0).getName());
		// An unknown session yields null, not an empty list.
		assertNull(cookies.getCookies(2L));
		assertTrue(cookies.deleteCookies(1L));
		// deleteCookies reports whether it removed anything, so the second call gives false.
		assertFalse(cookies.deleteCookies(1L));
		assertNull(cookies.getCookies(1L));
	}

	@Test
	public void dlcClearAllRemovesOnlyTheTwoKeysOfStoredSites() {
		DlcService dlc = new DlcService(locator);
		Long id = locator.getSiteService().createSite("dlc-site", "http://d/", 1).getId();
		List<DlcRule> rules = Collections.singletonList(new DlcRule());
		dlc.saveRules(id + ">1", rules);
		dlc.saveRules(id + ">2", rules);
		dlc.saveRules(id + ">3", rules);
		dlc.saveRules("example.org", rules);
		// assertSame: the store hands back the very list it was given, not a copy.
		assertSame(rules, dlc.loadRules("example.org"));
		// Of the three site keys, clearAll is expected to drop id>1 and id>2 and keep id>3.
		assertTrue(dlc.clearAll());
		assertFalse(dlc.hasRules(id + ">1"));
		assertFalse(dlc.hasRules(id + ">2"));
		assertTrue(dlc.hasRules(id + ">3"));
		dlc.removeRules("example.org");
		assertFalse(dlc.hasRules("example.org"));
	}

	@Test
	public void spcKeepsOneList() {
		SpcService spc = new SpcService(locator);
		List<SpcRule> first = Arrays.asList(new SpcRule());
		spc.saveList(first);
		// The second save replaces the first, so the size is 2, not 3.
		spc.saveList(Arrays.asList(new SpcRule(), new SpcRule()));
		assertEquals(2, spc.loadList().size());
		assertTrue(spc.hasList());
		spc.clearList();
		assertFalse(spc.hasList());
	}
}
