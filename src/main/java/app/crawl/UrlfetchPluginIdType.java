package app.crawl;

/**
 * The key under which an import maps the urlfetch plugin ids.
 */
public final class UrlfetchPluginIdType {
	/**
	 * Renaming this value changes the key that imports use for the urlfetch plugin id map.
	 */
	public static final String URLFETCH_PLUGIN_ID = "urlfetchPluginId";

	private UrlfetchPluginIdType() {
	}
}
