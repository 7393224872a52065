/*
 * Exercises the rule-version service and the data-rule manager against the locator that every test
 * class here takes from the registry. Small helpers build a site whose digest is set to "digest",
 * a version for that site, and a rule parsed from a JSON string. Most tests write rules and then
 * assert that the site's digest has become null, which shows that the write cleared the owning
 * site's cached digest.
 */
package app.crawl;

import static org.junit.Assert.*;

import com.evsaro.crawler.bean.CrawlRuleBean;
import com.evsaro.crawler.model.Crawler_DataRulesTable;
import com.evsaro.crawler.model.Crawler_SiteTable;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class RulesTest {
	private final ServiceLocator locator = ServiceRegistry.getInstance().getLocator();
	private final DataRulesManager rules = new DataRulesManager(locator);
	private final CrawlRulesService versions = new CrawlRulesService(locator);

	/**
	 * Stores a non-null digest right after creation, so a later assertNull(digest(site)) can only
	 * pass if a rule write cleared it.
	 */
	private Crawler_SiteTable site(String name) {
		Crawler_SiteTable site = locator.getSiteService().createSite(name, "http://" + name + "/", 1);
		site.setCacheMd5Digest("digest");
		locator.getSiteService().updateSite(site);
		return site;
	}

	private Long version(Crawler_SiteTable site) {
		// A null id creates a new version; its name is "v-" plus the site name, e.g. "v-dups".
		return versions.save(null, site.getId(), null, "v-" + site.getName());
	}

	/**
	 * JSON is built by plain concatenation with no escaping, so extra must start with a comma,
	 * e.g. ",\"index\":5" gives {"name":"a","labelType":"list","rulesVerId":7,"index":5}.
	 */
	private Long rule(Long verId, String name, String label, String extra) {
		return rules.addRule(JsonUtil.fromJson("{\"name\":\"" + name + "\",\"labelType\":\"" + label + "\",\"rulesVerId\":" + verId
				+ extra + "}", Crawler_DataRulesTable.class));
	}

	private String digest(Crawler_SiteTable site) {
		return locator.getSiteService().requireSite(site.getId()).getCacheMd5Digest();
	}

	@Test
	public void ruleVersionsAreSavedRenamedQueriedAndMoved() {
		Crawler_SiteTable site = site("versions");
		Long v1 = versions.save(null, site.getId(), null, "first");
		Long v2 = versions.save(null, site.getId(), null, "second");
		// Saving with v1 as the id renames that version and returns the same id; saving the same
		// name again is accepted, while a blank name or "second", which another version holds,
		// throws CrawlException.
		assertEquals(v1, versions.save(null, site.getId(), v1, "first-renamed"));
		assertEquals(v1, versions.save(null, site.getId(), v1, "first-renamed"));
		for (String bad : new String[] { " ", "second" }) {
			try {
				versions.save(null, site.getId(), v1, bad);
				fail(bad);
			} catch (CrawlException expected) {
			}
		}
		String json = versions.query(null, site.getId());
		assertTrue(json.contains("first-renamed") && json.contains("second"));
		// A site id with no versions gives null rather than an empty JSON list.
		assertNull(versions.query(null, 999999L));
		assertTrue(versions.remove(null, site.getId(), v2));
		assertTrue(versions.move(null, site.getId(), new Long[] { v2 }));
		assertFalse(versions.remove(null, site.getId(), v2));
		assertFalse(versions.query(null, site.getId()).contains("second"));
	}

	@Test
	public void everyRuleWriteTouchesTheOwningSite() {
		Crawler_SiteTable site = site("touched");
		Long ver = version(site);
		// The xpath searchMode is what lets listXpathRules find this rule below.
		Long id = rule(ver, "title", "list", ",\"searchMode\":\"xpath\"");
		// Adding the rule has already cleared the digest that site() set.
		assertNull(digest(site));
		Crawler_DataRulesTable stored = rules.getRule(id);
		assertEquals("title", rules.findRule(ver, "title", "list").getName());
		assertEquals(1, rules.listXpathRules(ver).size());
		// Puts the digest back through the site store, so the next assertion shows that updateRule
		// cleared it again.
		locator.getSiteStore().updateSite(withDigest(site), null);
		assertTrue(rules.updateRule(stored));
		assertNull(digest(site));
		assertTrue(rules.hasRulesForSite(site.getId()));
		// Once deleted, getRule throws CrawlException rather than returning null.
		assertTrue(rules.deleteRules(site.getId(), ver, new Long[] { id }));
		try {
			rules.getRule(id);
			fail();
		} catch (CrawlException expected) {
		}
		assertFalse(rules.hasRulesForSite(site.getId()));
		rule(ver, "a", "list", "");
		// Deleting by version removes all of that version's rules, including the one just added.
		assertTrue(rules.deleteRulesByVersion(ver));
		assertTrue(rules.listRulesByLabel(site.getId(), ver).isEmpty());
	}

	private Crawler_SiteTable withDigest(Crawler_SiteTable site) {
		site.setCacheMd5Digest("digest");
		return site;
	}

	@Test
	public void duplicateCheckSkipsTheRuleBeingEdited() {
		Long ver = version(site("dups"));
		Long id = rule(ver, "title", "list", "");
		// A null id treats the check as being for a new rule, so the stored "title"/"list" rule
		// counts; passing the rule's own id excludes it; an unrelated id (id + 1000) still sees
		// it; the same name under "detail" is no duplicate.
		assertTrue(rules.hasDuplicateRule(null, ver, null, "title", "list"));
		assertFalse(rules.hasDuplicateRule(null, ver, id, "title", "list"));
		assertTrue(rules.hasDuplicateRule(null, ver, id + 1000, "title", "list"));
		assertFalse(rules.hasDuplicateRule(null, ver, null, "title", "detail"));
	}

	@Test
	public void reorderSetsPositionsForTheLabelTypeOnly() {
		Long ver = version(site("order"));
		Long a = rule(ver, "a", "list", ",\"index\":5");
		Long b = rule(ver, "b", "list", ",\"index\":6");
		Long c = rule(ver, "c", "detail", ",\"index\":7");
		// Positions 0, 1 are given in array order to "list" rules only: b gets 0 and a gets 1,
		// while c, a "detail" rule, keeps index 7 even though it is in the array.
		rules.reorderRules(null, ver, new Long[] { b, a, c }, "list");
		assertEquals(Integer.valueOf(0), rules.getRule(b).getIndex());
		assertEquals(Integer.valueOf(1), rules.getRule(a).getIndex());
		assertEquals(Integer.valueOf(7), rules.getRule(c).getIndex());
		List<Crawler_DataRulesTable> byLabel = rules.listRulesByLabel(null, ver);
		// The asserted order puts the "detail" rule c first, then b and a by their new indexes 0
		// and 1.
		assertEquals(Arrays.asList("c", "b", "a"), Arrays.asList(byLabel.get(0).getName(), byLabel.get(1).getName(), byLabel.get(2).getName()));
	}

	@Test
	public void ruleBeansCarryUserNestedSiteAndPlugins() {
		Crawler_SiteTable nested = site("nested-bean");
		Crawler_SiteTable site = site("beans");
		Long ver = version(site);
		// The profile row is inserted so that its generated ID can serve as both filterPluginId
		// and filterInterId.
		UserProfile plugin = JsonUtil.fromJson("{\"userName\":\"/p/plugin/x\",\"nickname\":\"a.B\"}", UserProfile.class);
		locator.getDataStore().insert(plugin);
		rule(ver, "n", "list", ",\"isNested\":\"true\",\"siteId\":" + site.getId() + ",\"nestedSiteId\":" + nested.getId()
				+ ",\"filterPluginId\":" + plugin.getID() + ",\"filterInterId\":" + plugin.getID());
		rule(ver, "plain", "list", "");
		List<CrawlRuleBean> beans = rules.listRuleBeans(site.getId(), ver);
		assertEquals(2, beans.size());
		// Round-trips the bean through JSON and reads the nested site, plugin and inter objects as
		// maps; beans.get(0) is expected to be the nested rule, which was created first.
		Map bean = JsonUtil.fromJson(JsonUtil.toJson(beans.get(0)), Map.class);
		assertEquals("nested-bean", ((Map) bean.get("nestedSite")).get("name"));
		assertEquals("a.B", ((Map) bean.get("filterPlugin")).get("nickname"));
		assertEquals("/p/plugin/x", ((Map) bean.get("filterInter")).get("userName"));

		locator.getSiteStore().updateSite(withDigest(site), null);
		// Refreshing by plugin id clears the digest of the site whose rule names that plugin.
		rules.refreshByFilterPlugin(plugin.getID());
		assertNull(digest(site));
	}
}
