/*
 * Loads the crawl form for the request's digest and api url, and runs CrawlService on the
 * request's url with no preloaded content. It then writes one Crawler_CrawlDataTable row per
 * reported item. Each row stores the item's texts as JSON DataBeans, each named after the matching
 * rule of data rule group 0.
 */
package app.crawl;

import com.evsaro.crawler.bean.CrawlRuleBean;
import com.evsaro.crawler.bean.DataBean;
import com.evsaro.crawler.model.Crawler_CrawlDataTable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The built-in spider: crawls a request's url with the site's crawl form and stores each item as
 * crawled data of the site.
 */
public class CrawlTask {
	private final ServiceLocator context;
	private final CrawlInfoCacheApi forms;
	private final CrawlService crawler;

	public CrawlTask(ServiceLocator context) {
		this.context = context;
		this.forms = new CrawlInfoCacheManager(context);
		this.crawler = new CrawlExecutor(context);
	}

	public void execute(CrawlRequest request) throws IOException {
		CrawlJob job = forms.fetchCrawlData(request.getCacheMd5Digest(), request.getApiUrl());
		if (job == null) {
			throw new CrawlException("No crawl form for the digest " + request.getCacheMd5Digest());
		}
		CrawlReport report = new CrawlReport();
		crawler.crawl(job, request.getUrl(), null, report);
		// Field i is named after rule i, so an item with more fields than group 0 has rules throws
		// IndexOutOfBoundsException.
		List<CrawlRuleBean> rules = job.getDataRules().get(0);
		for (List<String> item : report.getItems()) {
			List<DataBean> fields = new ArrayList<DataBean>();
			for (int i = 0; i < item.size(); i++) {
				fields.add(new DataBean(rules.get(i).getName(), item.get(i)));
			}
			Crawler_CrawlDataTable row = new Crawler_CrawlDataTable();
			row.setSiteId(request.getSiteId());
			row.setUrl(request.getUrl());
			row.setData(new Crawler_CrawlDataTable.Text(JsonUtil.toJson(fields)));
			row.setCreateDate(new Date());
			// Each row is inserted in its own transaction, so a failure partway leaves the earlier
			// items stored.
			context.getDataStore().insert(row);
		}
	}

	/**
	 * The built-in spider has no name.
	 */
	public String getSpiderName() {
		return null;
	}
}
