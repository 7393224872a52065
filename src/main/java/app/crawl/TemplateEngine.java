/*
 * Replaces each ${KEY} in a template with its value from the map: {A=x} turns "a${A}b${B}" into
 * "axb".
 */
package app.crawl;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fills ${KEY} placeholders; a key without a value gives "".
 */
public final class TemplateEngine {
	private static final Pattern KEY = Pattern.compile("\\$\\{([^}]+)\\}");

	private TemplateEngine() {
	}

	public static String render(Map<String, String> values, String template) {
		Matcher m = KEY.matcher(template);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String value = values.get(m.group(1));
			// quoteReplacement makes $ and \ in a value literal text instead of group references.
			m.appendReplacement(sb, Matcher.quoteReplacement(value == null ? "" : value));
		}
		m.appendTail(sb);
		return sb.toString();
	}
}
