/*
 * Tests the site task service, the site importer and the version upgrader, all through the shared
 * locator. Tasks go through create, update, query, cache reset, a removal check that names related
 * tasks, and removal. The import test shows how remote sites are matched to local ones and how
 * remote ids are mapped through the shared context map. The last test checks that the stored
 * version is upgraded and written to the settings file.
 */
package app.crawl;

import static org.junit.Assert.*;

import com.evsaro.crawler.model.Crawler_SiteTable;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class SiteTaskImportTest {
	private final ServiceLocator locator = ServiceRegistry.getInstance().getLocator();
	private final SiteTaskService tasks = new SiteTaskService(locator);

	/**
	 * Only the name and relateId vary; a non-null relateId ties the new task to that parent task.
	 */
	private Long create(String name, Long relateId) {
		return tasks.create(null, name, "t", "c", 1, "http://t/", "UTF-8", "text/html", null, null, null, 0, "rss", 5, "m",
				"xpath", "[]", null, null, null, null, relateId, 1, 2, null, null, 1);
	}

	@Test
	public void siteTasksAreCreatedUpdatedResetCheckedAndRemoved() {
		Long id = create("task-a", null);
		Long child = create("task-child", id);
		// An empty name or one that is already taken throws CrawlException.
		for (String bad : new String[] { "", "task-a" }) {
			try {
				create(bad, null);
				fail(bad);
			} catch (CrawlException expected) {
			}
		}
		assertTrue(tasks.update(null, id, "task-a", "new title", "c", 1, "http://t/", "UTF-8", "text/html", null, null, null, 0, "rss",
				5, "m", "xpath", "[]", null, null, null, null, null, 1, 2, null, null, 1));
		try {
			// Renaming to a taken name throws, even with every other field null.
			tasks.update(null, id, "task-child", null, null, null, null, null, null, null, null, null, null, null, null, null, null,
					null, null, null, null, null, null, null, null, null, null, null);
			fail();
		} catch (CrawlException expected) {
		}
		assertTrue(tasks.query(null, id).contains("new title"));
		assertTrue(tasks.query(null).contains("task-child"));
		// Resetting the cache shows up as cacheReset true in the task's query JSON.
		assertTrue(tasks.resetCache(null, id));
		assertEquals(Boolean.TRUE, JsonUtil.fromJson(tasks.query(null, id), Map.class).get("cacheReset"));
		// The check on the parent returns text that names the child relating to it; a task that
		// has none gives null.
		assertTrue(tasks.removeCheck(null, id).contains("task-child"));
		assertNull(tasks.removeCheck(null, child));
		assertTrue(tasks.remove(null, child));
		assertNull(tasks.query(null, child));
	}

	@Test
	public void importMatchesByRemoteIdByNameOrSavesNew() {
		SiteService sites = locator.getSiteService();
		Crawler_SiteTable byName = sites.createSite("import-by-name", "http://old/", 1);
		Crawler_SiteTable byId = sites.createSite("import-local", "http://old/", 1);
		Map<String, Map<Long, Long>> context = new HashMap<String, Map<Long, Long>>();
		Map<Long, Long> requests = new HashMap<Long, Long>();
		requests.put(11L, 21L);
		// The context maps remote HTTP request ids to local ones, here 11 to 21; id 12 is not
		// mapped.
		context.put(HttpRequestIdType.HTTP_REQUEST_ID, requests);
		SiteImporter importer = new SiteImporter();

		// Remote site 1 matches the local site by name, takes the new URL and request id 21, and
		// has urlCheckId set to null while check id 3 is recorded against it under
		// "_MAP_SITE_CHECK_ID"; remote site 2 is saved as new and keeps request id 12.
		importer.importSites("[{\"id\":1,\"name\":\"import-by-name\",\"url\":\"http://new/\",\"httpRequestId\":11,\"urlCheckId\":3},"
				+ "{\"id\":2,\"name\":\"import-brand-new\",\"httpRequestId\":12}]", null, context);
		// The importer records each remote site id against its local id under its TABLE_NAME key.
		Map<Long, Long> siteIds = context.get(SiteImporter.TABLE_NAME);
		assertEquals(byName.getId(), siteIds.get(1L));
		Crawler_SiteTable updated = sites.requireSite(byName.getId());
		assertEquals("http://new/", updated.getUrl());
		assertEquals(Long.valueOf(21), updated.getHttpRequestId());
		assertNull(updated.getUrlCheckId());
		assertEquals(byName.getId(), context.get("_MAP_SITE_CHECK_ID").get(3L));
		Crawler_SiteTable created = sites.requireSite(siteIds.get(2L));
		assertEquals("import-brand-new", created.getName());
		assertEquals(Long.valueOf(12), created.getHttpRequestId());

		// Giving a local id forces the import into that site: its URL is taken from the remote
		// row, but its local name is kept.
		importer.importSites("[{\"id\":5,\"name\":\"remote-name\",\"url\":\"http://remote/\"}]", byId.getId(), context);
		Crawler_SiteTable remote = sites.requireSite(byId.getId());
		assertEquals("import-local", remote.getName());
		assertEquals("http://remote/", remote.getUrl());

		LoadContext load = new LoadContext();
		Map<String, Integer> counts = new HashMap<String, Integer>();
		// Loading two ids counts them per table and keeps both rows in the load context.
		importer.loadByIds(load, new Long[] { byName.getId(), byId.getId() }, counts, false);
		assertEquals(Integer.valueOf(2), counts.get(SiteImporter.TABLE_NAME));
		assertEquals(2, load.getRows(SiteImporter.TABLE_NAME).size());
	}

	@Test
	public void upgradeRunsTheChainFromTheStoredVersion() throws Exception {
		SettingsStore settings = locator.getSettings();
		// Starting from stored version 1.1, the upgrader runs through to 1.3 and writes it to the
		// file named by crawler.settings; a second run stays at 1.3.
		settings.setProperty("system.property.version", "1.1");
		VersionUpgrader upgrader = new VersionUpgrader(locator);
		assertEquals("1.3", upgrader.upgradeVersion());
		List<String> saved = Files.readAllLines(new File(System.getProperty("crawler.settings")).toPath());
		assertTrue(saved.contains("system.property.version=1.3"));
		assertEquals("1.3", upgrader.upgradeVersion());
	}
}
