/*
 * getProperties returns the settings store's own Properties object, so values later written by
 * setProperty show here; each Resources has its own template cache.
 */
package app.crawl;

import java.util.Properties;

/**
 * The program's settings as properties, and its templates.
 */
public class Resources {
	private final SettingsStore settings;
	private final TemplateCache templateCache = new TemplateCache();

	public Resources(SettingsStore settings) {
		this.settings = settings;
	}

	public Properties getProperties() {
		return settings.getProperties();
	}

	public TemplateCache getTemplateCache() {
		return templateCache;
	}
}
