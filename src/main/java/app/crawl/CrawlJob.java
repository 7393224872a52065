package app.crawl;

import com.evsaro.crawler.bean.CrawlRuleBean;

import java.io.Serializable;
import java.util.List;

/**
 * The crawl form: the rules that pull items out of a page (group 0 holds the item rules), the rule
 * that finds the next page, and how the pages are joined.
 */
public class CrawlJob implements Serializable {
	private static final long serialVersionUID = 1L;

	private String label;
	private List<List<CrawlRuleBean>> dataRules;
	private CrawlRuleBean pageRule;
	private boolean paging;
	private boolean reverse;
	private Integer maxItems = Integer.valueOf(0);
	private String pageUrl;
	private boolean nextPage;

	/**
	 * Shallow copy: the data rules and page rule are shared with the original, so changing a rule
	 * changes both.
	 */
	public CrawlJob copy() {
		CrawlJob job = new CrawlJob();
		job.label = label;
		job.dataRules = dataRules;
		job.pageRule = pageRule;
		job.paging = paging;
		job.reverse = reverse;
		job.maxItems = maxItems;
		job.pageUrl = pageUrl;
		job.nextPage = nextPage;
		return job;
	}

	public String getLabel() {
		return label;
	}

	public List<List<CrawlRuleBean>> getDataRules() {
		return dataRules;
	}

	public void setDataRules(List<List<CrawlRuleBean>> dataRules) {
		this.dataRules = dataRules;
	}

	public CrawlRuleBean getPageRule() {
		return pageRule;
	}

	public boolean isPaging() {
		return paging;
	}

	public boolean isReverse() {
		return reverse;
	}

	public Integer getMaxItems() {
		return maxItems;
	}

	public String getPageUrl() {
		return pageUrl;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	/**
	 * Set by CrawlUtils.extractItems only when the job pages; a next page equal to the current url
	 * counts as none.
	 */
	public boolean hasNextPage() {
		return nextPage;
	}

	public void setNextPage(boolean nextPage) {
		this.nextPage = nextPage;
	}
}
