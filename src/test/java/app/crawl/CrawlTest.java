/*
 * Crawl tests against a local server that serves the PAGES map and a RemoteApiStub that serves
 * crawl forms from a temporary directory; both start once per class. FORM pages through the
 * captured next link, takes title from a bold regex and tag from italic start and end strings
 * rendered through #${this}. The tests drive CrawlExecutor, CrawlInfoCacheManager,
 * SiteCrawlDispatcher and RuleDispatcher through the locator, and tests that change its settings
 * restore them afterwards.
 */
package app.crawl;

import static org.junit.Assert.*;

import com.evsaro.crawler.bean.CrawlNode;
import com.evsaro.crawler.model.Crawler_CrawlDataTable;
import com.evsaro.crawler.model.Crawler_SiteTable;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class CrawlTest {
	static final Map<String, String> PAGES = new HashMap<>();
	static HttpServer pages;
	static HttpServer api;
	static File forms;
	static String base;
	final ServiceLocator locator = ServiceRegistry.getInstance().getLocator();

	/**
	 * The limit test edits this text by replacing "maxItems":0, so that literal must stay exactly
	 * as written.
	 */
	static final String FORM = "{\"label\":\"news\",\"paging\":true,\"maxItems\":0,\"pageRule\":{\"searchRegex\":\"<a href='(.*?)'>next\"},"
			+ "\"dataRules\":[[{\"name\":\"title\",\"searchRegex\":\"<b>(.*?)</b>\"},{\"name\":\"tag\",\"startString\":\"<i>\",\"endString\":\"</i>\","
			+ "\"functionExpression\":\"#${this}\"}]]}";

	@BeforeClass
	public static void serve() throws IOException {
		// Port 0 lets the OS pick a free port; base is then built from the port actually bound.
		pages = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		pages.createContext("/", exchange -> {
			String page = PAGES.get(exchange.getRequestURI().getPath());
			byte[] body = (page == null ? "none" : page).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(page == null ? 404 : 200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		pages.start();
		base = "http://127.0.0.1:" + pages.getAddress().getPort();
		// p0 links to p1, p1 to p2, and p2 to itself; the paging tests expect a crawl to end on
		// p2.
		PAGES.put("/p0", "<b>one</b><i>x</i><b>two</b><a href='/p1'>next</a>");
		PAGES.put("/p1", "<b>one</b><i>x</i><b>two</b><a href='/p2'>next</a>");
		PAGES.put("/p2", "<b>one</b><i>x</i><b>three</b><a href='/p2'>next</a>");
		// A title, then a next link whose fetch the tests expect to fail with an IOException.
		PAGES.put("/broken", "<b>one</b><a href='http://127.0.0.1:1/gone'>next</a>");
		forms = Files.createTempDirectory("forms").toFile();
		Files.write(new File(forms, "form1.json").toPath(), FORM.getBytes(StandardCharsets.UTF_8));
		api = RemoteApiStub.start(0, forms);
	}

	@AfterClass
	public static void stop() {
		pages.stop(0);
		api.stop(0);
	}

	static CrawlJob job(String json) {
		return JsonUtil.fromJson(json, CrawlJob.class);
	}

	@Test
	public void crawlJoinsPagesDropsDuplicatesAndRendersExpressions() throws IOException {
		CrawlReport report = new CrawlReport();
		new CrawlExecutor(locator).crawl(job(FORM), base + "/p1", null, report);
		// p1 has titles one and two but only one tag x, giving (one,#x) and (two,#), since an
		// absent tag renders as #. p2 adds (one,#x) and (three,#). That is four rows counted in
		// totalSize, and dropping the repeated (one,#x) leaves three items.
		assertEquals(Arrays.asList(Arrays.asList("one", "#x"), Arrays.asList("two", "#"), Arrays.asList("three", "#")), report.getItems());
		assertEquals(4, report.getTotalSize());
		assertEquals(200, report.getResponseCode());
		assertEquals(base + "/p2", report.getPageUrl());
		assertEquals(base + "/p2", report.getFinalUrl());
		assertFalse(report.isStopped());
	}

	@Test
	public void limitAppliesAfterDuplicatesAndReverse() throws IOException {
		CrawlReport report = new CrawlReport();
		// From p0 the six titles are one,two,one,two,one,three; reversed they read
		// three,one,two,one,two,one, and dropping repeats leaves three,one,two, under the limit of
		// 4. Removing repeats before reversing would give three,two,one instead.
		new CrawlExecutor(locator).crawl(job(FORM.replace("\"maxItems\":0", "\"maxItems\":4,\"reverse\":true")), base + "/p0", null, report);
		assertEquals(Arrays.asList(Arrays.asList("three", "#"), Arrays.asList("one", "#x"), Arrays.asList("two", "#")), report.getItems());
		// From p1 there are three distinct rows, and the limit keeps two; the report holds only
		// this crawl's items, not the earlier ones.
		new CrawlExecutor(locator).crawl(job(FORM.replace("\"maxItems\":0", "\"maxItems\":2")), base + "/p1", null, report);
		assertEquals(2, report.getItems().size());
	}

	@Test
	public void extractionRules() throws IOException {
		CrawlReport report = new CrawlReport();
		String rules = "{\"label\":\"L\",\"dataRules\":[[{\"name\":\"whole\",\"searchRegex\":\"\\\\d+\"},{\"name\":\"span\",\"startString\":\"[\",\"endString\":\"]\"}]]}";
		// With no URL the given HTML is parsed directly. \d+ has no group, so the whole match is
		// used, and the final [c has no closing ] so it yields an empty value.
		new CrawlExecutor(locator).crawl(job(rules), null, "1 [a] 22 [b] 333 [c", report);
		assertEquals(Arrays.asList(Arrays.asList("1", "a"), Arrays.asList("22", "b"), Arrays.asList("333", "")), report.getItems());
		assertNull(report.getMessage());
		new CrawlExecutor(locator).crawl(job(rules), null, "nothing", report);
		assertTrue(report.getItems().isEmpty());
		// A label with no rows gives empty items and the crawl.data.label.return.null message
		// filled with the label.
		assertEquals(MessageBundle.getMessage("crawl.data.label.return.null", "L"), report.getMessage());
	}

	@Test
	public void failedNextPageIsRethrownAndStopSettingEndsPaging() throws IOException {
		try {
			// The failed next-page fetch must reach the caller as an IOException.
			new CrawlExecutor(locator).crawl(job(FORM), base + "/broken", null, new CrawlReport());
			fail();
		} catch (IOException expected) {
		}
		// With crawl.stopped set, only p1 is read, giving its two rows; finally restores the
		// setting for later tests on the same locator.
		locator.getSettings().setProperty("crawl.stopped", "true");
		try {
			CrawlReport report = new CrawlReport();
			new CrawlExecutor(locator).crawl(job(FORM), base + "/p1", null, report);
			assertTrue(report.isStopped());
			assertEquals(2, report.getItems().size());
		} finally {
			locator.getSettings().setProperty("crawl.stopped", "false");
		}
	}

	@Test
	public void crawlFormsComeFromCacheStoreOrRemoteApiAsCopies() throws IOException {
		CrawlInfoCacheManager cache = new CrawlInfoCacheManager(locator);
		String apiUrl = "http://127.0.0.1:" + api.getAddress().getPort() + "/_ah/remote/API111";
		CrawlJob first = cache.fetchCrawlData("form1", apiUrl);
		assertEquals("news", first.getLabel());
		first.setPageUrl("changed");
		// Changing the returned job does not affect the next fetch, so each fetch hands out a
		// separate copy.
		assertNull(cache.fetchCrawlData("form1", apiUrl).getPageUrl());
		Files.delete(new File(forms, "form1.json").toPath());
		locator.getCacheService().getCache().remove("form1");
		// The form is still expected to load after the stub's file and the cache entry are both
		// gone.
		assertEquals("news", cache.fetchCrawlData("form1", apiUrl).getLabel());
		assertTrue(cache.deleteCacheEntry("form1"));
		assertNull(cache.fetchCrawlData("form1", apiUrl));
		assertTrue(locator.getCacheService().getCache().contains("form1"));
		// Rewritten because siteCrawlRunsTheSpiderOrSchedulesRetries crawls a site whose form key
		// is form1.
		Files.write(new File(forms, "form1.json").toPath(), FORM.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void siteCrawlRunsTheSpiderOrSchedulesRetries() {
		SiteCrawlDispatcher dispatcher = new SiteCrawlDispatcher(locator);
		locator.getSettings().setProperty("api.host", "127.0.0.1:" + api.getAddress().getPort());
		Crawler_SiteTable site = locator.getSiteService().createSite("crawled", base + "/p1", 1);
		site.setCacheMd5Digest("form1");
		locator.getSiteService().updateSite(site);
		dispatcher.dispatchSiteCrawl(site, 3L);
		CrawlRequest queued = locator.getScheduler().getDispatchQueue().getRequests().stream()
				.filter(r -> site.getId().equals(r.getSiteId())).findFirst().get();
		assertEquals(Long.valueOf(3), queued.getSessionId());

		CrawlRequest request = new CrawlRequest();
		request.siteId = site.getId();
		request.url = base + "/p1";
		assertEquals("success", dispatcher.runCrawl(request, site.getId(), null));
		List<Crawler_CrawlDataTable> rows = locator.getDataStore().queryWith("select from " + Crawler_CrawlDataTable.class.getName()
				+ " where siteId==:s", site.getId());
		// The three distinct rows from p1 and p2 are expected as stored rows of the site, holding
		// JSON with name fields.
		assertEquals(3, rows.size());
		assertTrue(rows.get(0).getData().getValue().contains("\"name\":\"title\""));

		request.url = base + "/broken";
		int failures = locator.getSpiderRegistry().getFailures();
		assertEquals("failure", dispatcher.runCrawl(request, site.getId(), null));
		assertEquals(failures + 1, locator.getSpiderRegistry().getFailures());
		assertTrue(locator.getRetryStore().getRequests().stream().anyMatch(r -> r.getRetries() == 1 && request.url.equals(r.getUrl())));
		// With retries already at 2, scheduleRetry is expected to return false and record the URL
		// in the failure store.
		request.retries = 2;
		assertFalse(dispatcher.scheduleRetry(request, site.getId(), null, Retry.FETCH_FAILED, true));
		assertTrue(locator.getFailureStore().getRequests().stream().anyMatch(r -> request.url.equals(r.getUrl())));

		try {
			dispatcher.runCrawl(new CrawlRequest(), 98765L, null);
			fail();
		} catch (CrawlException expected) {
		}
	}

	@Test
	public void nodesPassTheirHandlersInPartOrder() {
		RuleDispatcher dispatcher = new RuleDispatcher(locator);
		CrawlNode node = new CrawlNode("value", new String[] { "2", "14" });
		List<CrawlNode> cycle = new ArrayList<>();
		Map<String, String> context = new HashMap<>();
		dispatcher.dispatchNode(node, cycle, new ArrayList<>(), context);
		assertTrue(locator.getCrawlProviders().getPageCache().getNodes().contains(node));
		assertTrue(locator.getCrawlProviders().getTextCache().getNodes().contains(node));
		assertEquals(Arrays.asList(node, node), cycle);
		// The node is expected to be added twice to cycle, reach both the page and text caches,
		// end with index 2 and put its value under this in the context.
		assertEquals(2, node.getIndex());
		assertEquals("value", context.get("this"));
	}
}
