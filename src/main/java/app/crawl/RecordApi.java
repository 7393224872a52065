package app.crawl;

import com.evsaro.crawler.bean.CrawlRuleBean;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tries rules on a page: the answer holds "code", the page's response code, and for each rule its
 * name and the text of the first item.
 */
public class RecordApi {
	private final ServiceLocator services;

	public RecordApi(ServiceLocator services) {
		this.services = services;
	}

	/**
	 * Crawls url with the rules of rulesJson, a JSON array of rule fields.
	 */
	public Map<String, String> tryRules(String url, String rulesJson) throws IOException {
		return crawl(url, readRules(rulesJson));
	}

	/**
	 * Crawls the site's url with the version's stored rules and the posted ones; a posted rule
	 * takes the place of the stored rule of its name.
	 */
	public Map<String, String> tryVersionRules(Long siteId, Long rulesVerId, String rulesJson) throws IOException {
		// Example: stored rules [a, b] with posted [b', c] give [a, b', c]; a rule with a new name
		// is appended at the end.
		List<CrawlRuleBean> rules = new ArrayList<CrawlRuleBean>();
		List<CrawlRuleBean> stored = new DataRulesManager(services).listRuleBeans(siteId, rulesVerId);
		List<CrawlRuleBean> posted = readRules(rulesJson);
		// A version with no stored rules runs the posted ones alone.
		if (stored != null) {
			rules.addAll(stored);
		}
		for (CrawlRuleBean rule : posted) {
			int at = -1;
			for (int i = 0; i < rules.size(); i++) {
				// A null posted name is compared as the text "null"; if several stored rules share
				// the name, the last of them is replaced.
				if (String.valueOf(rule.getName()).equals(rules.get(i).getName())) {
					at = i;
				}
			}
			if (at < 0) {
				rules.add(rule);
			} else {
				rules.set(at, rule);
			}
		}
		return crawl(services.getSiteService().requireSite(siteId).getUrl(), rules);
	}

	private static List<CrawlRuleBean> readRules(String rulesJson) {
		return new JsonMapper().build().fromJson(rulesJson, new TypeToken<List<CrawlRuleBean>>() {
		}.getType());
	}

	private Map<String, String> crawl(String url, List<CrawlRuleBean> rules) throws IOException {
		CrawlJob job = new CrawlJob();
		List<List<CrawlRuleBean>> groups = new ArrayList<List<CrawlRuleBean>>();
		// All rules run as one group, so the columns of an item follow the rule order.
		groups.add(rules);
		job.setDataRules(groups);
		CrawlReport report = new CrawlReport();
		new CrawlExecutor(services).crawl(job, url, null, report);
		Map<String, String> answer = new HashMap<String, String>();
		answer.put("code", String.valueOf(report.getResponseCode()));
		// With no items the answer holds only "code"; otherwise only the first item is read, its
		// i-th column under the i-th rule's name.
		if (!report.getItems().isEmpty()) {
			for (int i = 0; i < rules.size(); i++) {
				answer.put(rules.get(i).getName(), report.getItems().get(0).get(i));
			}
		}
		return answer;
	}
}
