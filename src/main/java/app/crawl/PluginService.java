package app.crawl;

/**
 * Holds the one class loader of the plugins.
 */
public class PluginService {
	/**
	 * One loader for all plugins, with this class's loader as its parent.
	 */
	private final PluginClassLoader classLoader = new PluginClassLoader(PluginService.class.getClassLoader());

	public PluginClassLoader getClassLoader() {
		return classLoader;
	}
}
