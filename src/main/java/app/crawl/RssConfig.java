package app.crawl;

import java.util.HashMap;
import java.util.Map;

/**
 * The feed mappings of the settings: template key to data field name.
 */
public class RssConfig {
	private final SettingsStore settings;

	public RssConfig(SettingsStore settings) {
		this.settings = settings;
	}

	/**
	 * The site's own mapping, type.SITEID.KEY=field; without one, the general type.KEY=field.
	 */
	public Map<String, String> loadMapping(Long siteId, String type) {
		// Example for type "rss" and site 5: rss.5.title=headline gives {title=headline}. Any site
		// key replaces the whole general mapping; the two are never merged.
		Map<String, String> mapping = read(type + "." + siteId + ".");
		return mapping.isEmpty() ? read(type + ".") : mapping;
	}

	private Map<String, String> read(String prefix) {
		Map<String, String> mapping = new HashMap<String, String>();
		for (String name : settings.getProperties().stringPropertyNames()) {
			String key = name.startsWith(prefix) ? name.substring(prefix.length()) : "";
			// Deeper keys are skipped, so the general read of "rss." leaves rss.5.title out.
			if (!key.isEmpty() && key.indexOf('.') < 0) {
				mapping.put(key, settings.getProperty(name));
			}
		}
		return mapping;
	}
}
