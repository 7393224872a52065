/*
 * Tests SiteService through the shared locator. It covers name suffixing and mode flags on create,
 * the first rule version made on save, updates reaching both the store and the cache, sorted
 * listing, and lookups of missing ids. It also checks that a refresh drops queued requests and
 * cached beans, that resets clear the digest only of matching sites, and that deleting a site
 * clears the digest of sites whose rules nest it.
 */
package app.crawl;

import static org.junit.Assert.*;

import com.evsaro.crawler.model.Crawler_DataRulesTable;
import com.evsaro.crawler.model.Crawler_DataRulesVerTable;
import com.evsaro.crawler.model.Crawler_SiteTable;

import java.util.List;

import org.junit.Test;

public class SiteServiceTest {
	private final ServiceLocator locator = ServiceRegistry.getInstance().getLocator();
	private final SiteService sites = locator.getSiteService();

	/**
	 * Only parses the JSON; nothing is stored until saveSite is called.
	 */
	static Crawler_SiteTable site(String json) {
		return JsonUtil.fromJson(json, Crawler_SiteTable.class);
	}

	@Test
	public void createSiteSuffixesTakenNamesAndSetsModeFlags() {
		// The third argument picks the mode: 2 is serialized as isRepeatData "Y" and 1 as "N".
		Crawler_SiteTable first = sites.createSite("news", "http://a/", 2);
		Crawler_SiteTable second = sites.createSite("news", "http://b/", 1);
		assertEquals("news", first.getName());
		// A name that is already taken gets the suffix "_1".
		assertEquals("news_1", second.getName());
		assertEquals("Y", JsonUtil.fromJson(JsonUtil.toJson(sites.requireSite(first.getId())), java.util.Map.class).get("isRepeatData"));
		assertEquals("N", JsonUtil.fromJson(JsonUtil.toJson(sites.requireSite(second.getId())), java.util.Map.class).get("isRepeatData"));
		// Twenty-one more creates take "busy" and busy_1 to busy_20; the assertion shows that the
		// next suffix switches to ten or more digits instead of 21.
		for (int i = 0; i <= 20; i++) {
			sites.createSite("busy", "http://c/", 1);
		}
		assertTrue(sites.createSite("busy", "http://c/", 1).getName().matches("busy_\\d{10,}"));
	}

	@Test
	public void saveSiteCreatesFirstVersionAndUpdateReachesStoreAndCache() {
		Crawler_SiteTable site = site("{\"name\":\"saved\",\"url\":\"http://s/\",\"desc\":\"d\"}");
		Long id = sites.saveSite(site);
		// Saving a new site also creates exactly one rule version for it.
		assertEquals(1, locator.getRecordDao().findBySite(id).size());
		site.setUrl("http://changed/");
		sites.updateSite(site);
		assertEquals("http://changed/", sites.requireSite(id).getUrl());
		// requireSite and loadSite both see the new URL, so the update reached the store and the
		// cached copy.
		assertEquals("http://changed/", sites.loadSite(id).getUrl());
	}

	@Test
	public void listSitesIsSortedAndRefilledFromTheStore() {
		sites.createSite("zz-last", "http://z/", 1);
		sites.createSite("aa-first", "http://a/", 1);
		List<Crawler_SiteTable> list = sites.listSites();
		for (int i = 1; i < list.size(); i++) {
			assertTrue(list.get(i - 1).getName().compareTo(list.get(i).getName()) <= 0);
		}
		// A SiteCache built over an empty Cache fills itself from the store, so its size matches
		// queryAllSites.
		SiteCache fresh = new SiteCache(locator, new Cache());
		assertEquals(sites.queryAllSites().size(), fresh.getSites().size());
	}

	@Test
	public void nameCheckAllowsTheSiteItsOwnName() {
		Crawler_SiteTable s = sites.createSite("own-name", "http://o/", 1);
		// As with rules, the site's own id exempts it, while null or an unrelated id still finds
		// the name.
		assertTrue(sites.isNameTaken(null, "own-name"));
		assertFalse(sites.isNameTaken(s.getId(), "own-name"));
		assertTrue(sites.isNameTaken(s.getId() + 1000, "own-name"));
		assertFalse(sites.isNameTaken(null, "never-used"));
	}

	@Test
	public void missingSites() {
		try {
			sites.requireSite(987654L);
			fail();
		} catch (CrawlException expected) {
		}
		assertNull(sites.loadSite(987654L));
		assertFalse(sites.existsById(987654L));
		// Deleting an unknown id still returns true, unlike the lookups above, which fail or
		// return null or false.
		assertTrue(sites.deleteSiteById(987654L));
	}

	@Test
	public void refreshDropsPendingRequestsAndNestedBean() {
		Crawler_SiteTable s = sites.createSite("queued", "http://q/", 1);
		locator.getScheduler().getDispatchQueue().enqueueSite(s.getId(), "R1", null, null);
		SiteBean bean = locator.getSiteConverter().convertSite(s);
		// The refresh must remove the site's queued "R1" request and make the converter build a
		// new bean instead of returning the earlier one.
		sites.refreshSite(s);
		for (CrawlRequest r : locator.getScheduler().getDispatchQueue().getRequests()) {
			assertNotEquals(s.getId(), r.getSiteId());
		}
		assertNotSame(bean, locator.getSiteConverter().convertSite(s));
	}

	@Test
	public void resetsClearTheDigestOfMatchingSitesOnly() {
		Crawler_SiteTable hit = site("{\"name\":\"reset-hit\",\"httpRequestId\":71,\"urlfetchPluginId\":72,\"sessionId\":73,\"urlCheckId\":74,\"cacheMd5Digest\":\"d1\"}");
		Crawler_SiteTable miss = site("{\"name\":\"reset-miss\",\"cacheMd5Digest\":\"d2\"}");
		sites.saveSite(hit);
		sites.saveSite(miss);
		// Only hit carries urlCheckId 74; resetting by request id 71 clears hit's digest and
		// leaves miss at "d2".
		assertEquals(1, sites.countByUrlCheck(74L));
		sites.resetByHttpRequest(71L);
		assertNull(sites.requireSite(hit.getId()).getCacheMd5Digest());
		assertEquals("d2", sites.requireSite(miss.getId()).getCacheMd5Digest());
	}

	@Test
	public void deletingASiteRefreshesSitesWhoseRulesNestIt() {
		Crawler_SiteTable nested = sites.createSite("nested", "http://n/", 1);
		Crawler_SiteTable outer = site("{\"name\":\"outer\",\"cacheMd5Digest\":\"keep\"}");
		sites.saveSite(outer);
		// Uses the version that saveSite created, so the nesting rule belongs to outer.
		Crawler_DataRulesVerTable ver = locator.getRecordDao().findBySite(outer.getId()).get(0);
		locator.getDataStore().insert(JsonUtil.fromJson("{\"name\":\"r\",\"isNested\":\"true\",\"nestedSiteId\":" + nested.getId()
				+ ",\"rulesVerId\":" + ver.getId() + "}", Crawler_DataRulesTable.class));
		// Deleting the nested site clears outer's digest; removeSite then takes the record away,
		// so it can no longer be found or loaded.
		assertTrue(sites.deleteSite(nested));
		assertNull(sites.requireSite(outer.getId()).getCacheMd5Digest());
		assertTrue(sites.removeSite(nested.getId()));
		assertFalse(sites.existsById(nested.getId()));
		assertNull(sites.loadSite(nested.getId()));
	}
}
