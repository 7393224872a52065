/*
 * Builds an RSS document for one site from crawled records. Each record's JSON list of DataBean
 * entries is mapped to template keys through the site's "rss" mapping and rendered through an item
 * template. The joined items and the site's fields are then rendered through an outer template.
 * Both templates are read from the classpath on first use and served from the shared template
 * cache afterwards.
 */
package app.crawl;

import com.evsaro.crawler.bean.DataBean;
import com.evsaro.crawler.model.Crawler_CrawlDataTable;
import com.evsaro.crawler.model.Crawler_SiteTable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Internal RSS Feed Builder
 */
public class RssFeedBuilder implements FeedBuilder {

	private ServiceLocator context;

	public RssFeedBuilder(ServiceLocator context){
		this.context = context;
	}

	@Override
	public String buildRss(List<Crawler_CrawlDataTable> crawlDataList, Long siteId){
		JsonUtil json = new JsonUtil<List<DataBean>>(){
		};

		// The mapping runs from template key to bean name, so only beans whose name appears as a
		// value reach an item.
		final Map<String, String> mapping = context.getRssConfig().loadMapping(
				siteId, "rss");

		final String itemPath = "/com/evsaro/crawler/resources/tpl/DataRssItem.tpl";
		String itemTpl = null;
		if (context.getResources().getTemplateCache().contains(itemPath)) {
			itemTpl = context.getResources().getTemplateCache().read(itemPath);
		} else {
			itemTpl = this.readResource(itemPath);
			context.getResources().getTemplateCache().write(itemPath, itemTpl);
		}

		StringBuffer sb = new StringBuffer();
		for (Crawler_CrawlDataTable data : crawlDataList) {
			// A record whose JSON parses to null or to an empty list adds no item, not even a
			// blank line.
			List<DataBean> list = (List) json.fromJson(data.getData().getValue());
			if (list == null || list.isEmpty()){
				continue;
			}
			// With mapping {TITLE -> "headline"} and a bean named "headline" holding "Foo",
			// itemMap becomes {TITLE -> "Foo"}. If two keys map to the same name, only the first
			// key met in keySet order gets the value.
			Map<String, String> itemMap = new HashMap<String, String>();
			for (DataBean bean : list) {
				// Beans whose name is no mapped field name are skipped; the inner loop then looks up
				// the key whose mapped value equals that name.
				if (!mapping.containsValue(bean.getName())){
					continue;
				}
				for (String key : mapping.keySet()) {
					if (bean.getName().equals(mapping.get(key))) {
						itemMap.put(key, bean.getValue());
						break;
					}
				}
			}
			// Each rendered item is followed by CRLF, and the joined text becomes RSS_ITEM.
			sb.append(TemplateEngine.render(itemMap, itemTpl));
			sb.append("\r\n");
		}

		final String tplPath = "/com/evsaro/crawler/resources/tpl/DataRss.tpl";
		String tpl = null;
		if (context.getResources().getTemplateCache().contains(tplPath)) {
			tpl = context.getResources().getTemplateCache().read(tplPath);
		} else {
			tpl = this.readResource(tplPath);
			context.getResources().getTemplateCache().write(tplPath, tpl);
		}

		// The site row supplies the title, link and description. RSS_DATE is the time of rendering
		// in Date.toString form.
		final Crawler_SiteTable site = context.getDataStore().findSite(siteId);

		Map<String, String> map = new HashMap<String, String>();
		map.put("RSS_TITLE", site.getName());
		map.put("RSS_LINK", site.getUrl());
		map.put("RSS_DESC", site.getDesc());
		map.put("RSS_ITEM", sb.toString());
		map.put("RSS_DATE", new Date().toString());

		return TemplateEngine.render(map, tpl);
	}

	@Override
	public String getContentType(){
		return "text/xml";
	}

	/**
	 * Reads a classpath resource fully in 1 KB chunks and decodes it as UTF-8. On an IOException
	 * it logs the error and returns null.
	 */
	private String readResource(String path){
		InputStream in = this.getClass().getResourceAsStream(path);
		String result = null;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int len = 0;
			byte[] b = new byte[1024];
			while ((len = in.read(b)) != -1) {
				out.write(b, 0, len);
			}
			b = out.toByteArray();
			out.close();
			result = new String(b, "UTF-8");
		} catch (IOException e) {
			ErrorLog.logError(e);
		} finally {
			try {
				if (in != null){
					in.close();
				}
			} catch (IOException e) {
				ErrorLog.logError(e);
			}
		}

		return result;
	}

}
