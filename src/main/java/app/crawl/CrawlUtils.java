package app.crawl;

import com.evsaro.crawler.bean.CrawlRuleBean;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Pulls items out of pages with crawl rules. An item is a list of fields, one per rule; a field is
 * the list [rule, text], or [rule] when the rule found nothing for that item.
 */
public final class CrawlUtils {
	private CrawlUtils() {
	}

	/**
	 * Appends the page's items to items: item i holds each rule's i-th match. When the job pages,
	 * the page rule's first match, resolved against url, becomes the job's next page.
	 */
	public static void extractItems(List<CrawlRuleBean> rules, List<List<List>> items, CrawlJob job, CrawlResult page,
			int depth, String url, int offset, boolean nested) {
		// A missing page or body is crawled as empty text, giving no items.
		String content = page == null || page.getContent() == null ? "" : page.getContent();
		List<List<String>> matches = new ArrayList<List<String>>();
		int count = 0;
		for (CrawlRuleBean rule : rules) {
			List<String> found = findAll(rule, content);
			matches.add(found);
			// The item count is the largest match count of any rule; rules with fewer matches
			// leave later items without text.
			count = Math.max(count, found.size());
		}
		for (int i = 0; i < count; i++) {
			List<List> item = new ArrayList<List>();
			for (int r = 0; r < rules.size(); r++) {
				List field = new ArrayList();
				field.add(rules.get(r));
				// With rule A matching 3 times and B once, items 2 and 3 get the field [B] alone,
				// which toStringRow renders as "".
				if (i < matches.get(r).size()) {
					field.add(matches.get(r).get(i));
				}
				item.add(field);
			}
			items.add(item);
		}
		if (job.isPaging()) {
			List<String> next = job.getPageRule() == null ? Collections.<String> emptyList() : findAll(job.getPageRule(), content);
			// A relative link resolves against the page url, trimmed first; with no url the link
			// is used as found.
			String nextUrl = next.isEmpty() ? null : (url == null ? next.get(0) : URI.create(url).resolve(next.get(0).trim()).toString());
			// A next page equal to the current url ends paging, so a page linking to itself cannot
			// loop.
			job.setNextPage(nextUrl != null && !nextUrl.equals(url));
			if (job.hasNextPage()) {
				job.setPageUrl(nextUrl);
			}
		}
	}

	private static List<String> findAll(CrawlRuleBean rule, String content) {
		List<String> found = new ArrayList<String>();
		// A non-empty regex wins over start and end strings; with neither, the rule finds nothing.
		if (rule.getSearchRegex() != null && !"".equals(rule.getSearchRegex())) {
			Matcher m = Pattern.compile(rule.getSearchRegex()).matcher(content);
			while (m.find()) {
				// With a capture group only group 1 is kept, otherwise the whole match.
				found.add(m.groupCount() > 0 ? m.group(1) : m.group());
			}
		} else if (rule.getStartString() != null && rule.getEndString() != null) {
			int from = 0;
			while (true) {
				int start = content.indexOf(rule.getStartString(), from);
				if (start < 0) {
					break;
				}
				start += rule.getStartString().length();
				int end = content.indexOf(rule.getEndString(), start);
				if (end < 0) {
					break;
				}
				found.add(content.substring(start, end));
				// Scanning resumes after the end string, so matches never overlap: start "<b>",
				// end "</b>" on "<b>x</b><b>y</b>" gives x, y.
				from = end + rule.getEndString().length();
			}
		}
		return found;
	}

	/**
	 * Each field's text, "" for a field with none.
	 */
	public static List<String> toStringRow(List<List> row) {
		List<String> texts = new ArrayList<String>();
		for (List field : row) {
			texts.add(field.size() > 1 ? String.valueOf(field.get(1)) : "");
		}
		return texts;
	}

	/**
	 * The items in order, each distinct row at its first place.
	 */
	public static List<List<List>> removeDuplicates(List<List<List>> items) {
		// Rows compare by their texts only, so items with equal texts count as duplicates.
		Set<List<String>> seen = new LinkedHashSet<List<String>>();
		List<List<List>> unique = new ArrayList<List<List>>();
		for (List<List> item : items) {
			if (seen.add(toStringRow(item))) {
				unique.add(item);
			}
		}
		return unique;
	}

	/**
	 * Renders each field whose rule has a function expression, with the field's text as "this".
	 */
	public static void evaluateExpressions(ServiceLocator services, List<List<List>> items) {
		for (List<List> item : items) {
			for (List field : item) {
				// Field 0 must be the CrawlRuleBean, as extractItems builds it.
				String expression = ((CrawlRuleBean) field.get(0)).getFunctionExpression();
				if (expression == null || "".equals(expression)) {
					continue;
				}
				Map<String, String> values = new HashMap<String, String>();
				values.put("this", field.size() > 1 ? String.valueOf(field.get(1)) : "");
				String text = TemplateEngine.render(values, expression);
				// A field with no text gets the rendered text appended, so toStringRow then shows
				// it.
				if (field.size() > 1) {
					field.set(1, text);
				} else {
					field.add(text);
				}
			}
		}
	}
}
