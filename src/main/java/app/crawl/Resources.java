package app.crawl;

import java.util.Properties;

/**
 * The program's settings as properties.
 */
public class Resources {
	private final SettingsStore settings;

	public Resources(SettingsStore settings) {
		this.settings = settings;
	}

	public Properties getProperties() {
		return settings.getProperties();
	}
}
