/*
 * Tests covering RSS building from crawl rows, loading and running a deploy plugin from a jar,
 * per-site file download status, and the rules servlet, which get() calls with proxy request and
 * response objects. The plugin test compiles a DataDeployPlugin at run time, so it needs a JDK
 * whose system compiler is present.
 */
package app.crawl;

import static org.junit.Assert.*;

import com.evsaro.crawler.model.Crawler_CrawlDataTable;
import com.evsaro.crawler.model.Crawler_DataRulesTable;
import com.evsaro.crawler.model.Crawler_FileDownloadStatusTable;
import com.evsaro.crawler.model.Crawler_SiteTable;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.tools.ToolProvider;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class FeedDeployTest {
	private final ServiceLocator locator = ServiceRegistry.getInstance().getLocator();

	@Test
	public void feedHasOneItemPerRowThroughTheMapping() throws Exception {
		Crawler_SiteTable site = locator.getSiteService().createSite("feed", "http://feed/", 1);
		for (String title : new String[] { "first", "second" }) {
			Crawler_CrawlDataTable row = new Crawler_CrawlDataTable();
			// Each row is a JSON list of name/value pairs; the link carries & to check it survives
			// into the XML, and unmapped checks that fields with no mapping are left out.
			row.setData(new Crawler_CrawlDataTable.Text("[{\"name\":\"title\",\"value\":\"" + title + "\"},{\"name\":\"link\",\"value\":\"http://feed/?a=1&p="
					+ title + "\"},{\"name\":\"unmapped\",\"value\":\"hidden\"}]"));
			locator.getDataStore().insert(row);
		}
		// The rows were inserted without a siteId, so they are found by siteId==null.
		List<Crawler_CrawlDataTable> rows = locator.getDataStore().query("select from " + Crawler_CrawlDataTable.class.getName()
				+ " where siteId==null");
		RssFeedBuilder feed = new RssFeedBuilder(locator);
		String rss = feed.buildRss(rows, site.getId());
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(rss)));
		// Element 0 is the channel, whose link is the site URL; items start at index 1, so three
		// titles means the channel plus one per row.
		assertEquals("http://feed/", doc.getElementsByTagName("link").item(0).getTextContent());
		assertEquals("first", doc.getElementsByTagName("title").item(1).getTextContent());
		assertEquals("http://feed/?a=1&p=first", doc.getElementsByTagName("link").item(1).getTextContent());
		assertEquals(3, doc.getElementsByTagName("title").getLength());
		assertFalse(rss.contains("hidden"));
		assertTrue(locator.getResources().getTemplateCache().contains("/com/evsaro/crawler/resources/tpl/DataRss.tpl"));

		// Mapping TITLE to the link field makes the item title show the link value while the
		// item's link element is empty.
		locator.getSettings().setProperty("rss." + site.getId() + ".TITLE", "link");
		assertTrue(feed.buildRss(rows, site.getId()).contains("<title><![CDATA[http://feed/?a=1&p=first]]></title>\n<link><![CDATA[]]></link>"));
	}

	@Test
	public void deployLoadsThePluginArchiveAndRunsIt() throws Exception {
		File dir = Files.createTempDirectory("plugins").toFile();
		File src = new File(dir, "p/Echo.java");
		src.getParentFile().mkdirs();
		Files.write(src.toPath(), ("package p; public class Echo implements com.evsaro.plugin.DataDeployPlugin {"
				+ " public String execute(com.evsaro.plugin.bo.DataDeployPluginBo bo) throws Exception {"
				+ " if (bo.getHtml() == null) throw new Exception(\"no page\");"
				+ " return bo.getConfig().get(\"k\") + \" \" + bo.getUrl() + \" \" + bo.getCode(); } }").getBytes(StandardCharsets.UTF_8));
		// Compiles against the test class path; without -d javac writes p/Echo.class next to the
		// source, where the jar step reads it. A return of 0 means success.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", System.getProperty("java.class.path"), src.getPath()));
		new File(dir, "plugin").mkdirs();
		try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(dir, "plugin/echo.jar")))) {
			jar.putNextEntry(new JarEntry("p/Echo.class"));
			jar.write(Files.readAllBytes(new File(dir, "p/Echo.class").toPath()));
		}
		// The profile carries the plugin directory, the jar path, extras that reach the plugin as
		// its config (k gives v in the answer) and, appended below, the class name in nickname.
		String profile = "{\"userName\":\"" + dir.getPath() + "/plugin/echo\",\"tags\":[\"/plugin/echo.jar\"],\"remark\":\"echo\",\"extras\":{\"k\":\"v\"},\"nickname\":\"";
		UserProfile echo = JsonUtil.fromJson(profile + "p.Echo\"}", UserProfile.class);
		UserProfile missing = JsonUtil.fromJson(profile + "p.Missing\"}", UserProfile.class);
		locator.getDataStore().insert(echo);
		locator.getDataStore().insert(missing);
		PluginDeployer deployer = new PluginDeployer();
		// Echo answers with config k, the URL and the code.
		assertEquals("v http://page/ 200", deployer.deployPlugin(locator, echo.getID(), "http://page/", "<html/>", 200, null, null, "c"));
		// When the plugin throws, deployPlugin is expected to return the exception's message.
		assertEquals("no page", deployer.deployPlugin(locator, echo.getID(), "http://page/", null, 200, null, null, "c"));
		// A class name absent from the jar yields the plugin.data.deploy.errors message.
		assertEquals(MessageBundle.getMessage("plugin.data.deploy.errors"),
				deployer.deployPlugin(locator, missing.getID(), "http://page/", "", 200, null, null, "c"));
	}

	@Test
	public void fileStatusIsKeptPerSite() {
		Crawler_FileDownloadStatusTable row = JsonUtil.fromJson("{\"groupName\":\"g\",\"tableName\":\"t\",\"method\":\"get\",\"fileName\":\"a.png\","
				+ "\"taskId\":4,\"status\":\"done\"}", Crawler_FileDownloadStatusTable.class);
		FileDownloadStore store = new FileDownloadStore(locator, 41L);
		// Flag 1 saves or overwrites the status for the row's key and 0 removes it, as the steps
		// below expect; a store for another site id never sees it.
		store.updateFileStatus(row, 1);
		assertEquals("done", store.fetchFileStatus("g", "t", "get", "a.png", 4L, null));
		assertNull(new FileDownloadStore(locator, 42L).fetchFileStatus("g", "t", "get", "a.png", 4L, null));
		assertNull(store.fetchFileStatus("g", "t", "get", "b.png", 4L, null));
		row.setStatus("failed");
		store.updateFileStatus(row, 1);
		assertEquals("failed", store.fetchFileStatus("g", "t", "get", "a.png", 4L, null));
		store.updateFileStatus(row, 0);
		assertNull(store.fetchFileStatus("g", "t", "get", "a.png", 4L, null));
		store.updateFileStatus(row, 1);
		assertEquals("failed", store.fetchFileStatus("g", "t", "get", "a.png", 4L, null));
	}

	/**
	 * Calls RulesServlet.doGet with proxies: getParameter answers from params, getWriter writes
	 * into body, and any other method returns null. Returns what the servlet wrote.
	 */
	static String get(Map<String, String> params) throws Exception {
		StringWriter body = new StringWriter();
		HttpServletRequest req = (HttpServletRequest) Proxy.newProxyInstance(FeedDeployTest.class.getClassLoader(),
				new Class[] { HttpServletRequest.class }, (p, m, a) -> "getParameter".equals(m.getName()) ? params.get(a[0]) : null);
		HttpServletResponse resp = (HttpServletResponse) Proxy.newProxyInstance(FeedDeployTest.class.getClassLoader(),
				new Class[] { HttpServletResponse.class }, (p, m, a) -> "getWriter".equals(m.getName()) ? new PrintWriter(body) : null);
		new RulesServlet().doGet(req, resp);
		return body.toString();
	}

	@Test
	public void rulesEndpointAppliesPostedAndStoredRules() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = "<h1>Title</h1><p>para</p><em>x</em>".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/page";
			Map<String, String> params = new HashMap<>();
			params.put("rulesJson", "[{\"name\":\"head\",\"searchRegex\":\"<h1>(.*?)</h1>\"}]");
			// Rules without a url give only code 0.
			assertEquals("{\"code\":\"0\"}", get(params));
			params.put("url", url);
			assertEquals(Map.of("code", "200", "head", "Title"), JsonUtil.fromJson(get(params), Map.class));

			Crawler_SiteTable site = locator.getSiteService().createSite("endpoint", url, 1);
			Long ver = new CrawlRulesService(locator).save(null, site.getId(), null, "endpoint-v");
			DataRulesManager rules = new DataRulesManager(locator);
			// Two stored rules in version ver: head from the paragraph and em between em tags.
			for (String rule : Arrays.asList("{\"name\":\"head\",\"searchRegex\":\"<p>(.*?)</p>\"", "{\"name\":\"em\",\"startString\":\"<em>\",\"endString\":\"</em>\"")) {
				rules.addRule(JsonUtil.fromJson(rule + ",\"rulesVerId\":" + ver + "}", Crawler_DataRulesTable.class));
			}
			params.put("url", "");
			params.put("siteId", String.valueOf(site.getId()));
			params.put("rulesVerId", String.valueOf(ver));
			// With url empty the page is expected to come from the site's stored URL; head is
			// Title, from the still-posted rule, not para from the stored one, while em comes from
			// the stored rule.
			assertEquals(Map.of("code", "200", "head", "Title", "em", "x"), JsonUtil.fromJson(get(params), Map.class));
			// No parameters at all gives the zero code in the form written here.
			assertEquals("{code:\"0\"}", get(new HashMap<>()));
		} finally {
			server.stop(0);
		}
	}
}
