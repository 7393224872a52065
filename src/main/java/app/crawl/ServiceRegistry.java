package app.crawl;

/**
 * Holds the one ServiceLocator of the program, made on first use.
 */
public final class ServiceRegistry {
	private static final ServiceRegistry INSTANCE = new ServiceRegistry();

	private ServiceLocator locator;

	public static ServiceRegistry getInstance() {
		return INSTANCE;
	}

	/**
	 * Synchronized so that concurrent first calls still share one locator.
	 */
	public synchronized ServiceLocator getLocator() {
		if (locator == null) {
			locator = new ServiceLocator();
		}
		return locator;
	}
}
