/*
 * Keeps template text by path in a ConcurrentHashMap that threads share.
 */
package app.crawl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Templates by path, in memory.
 */
public class TemplateCache {
	private final Map<String, String> templates = new ConcurrentHashMap<String, String>();

	public boolean contains(String path) {
		return templates.containsKey(path);
	}

	/**
	 * Gives null for an unknown path; a null path or template throws, as the map rejects nulls.
	 */
	public String read(String path) {
		return templates.get(path);
	}

	public void write(String path, String template) {
		templates.put(path, template);
	}
}
