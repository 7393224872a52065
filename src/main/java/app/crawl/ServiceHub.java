/*
 * Each call goes through the registry's single, lazily made locator, so these return the same
 * instances as its getters.
 */
package app.crawl;

/**
 * Static shortcuts to the registry's services.
 */
public final class ServiceHub {
	private ServiceHub() {
	}

	public static SiteService getSiteService() {
		return ServiceRegistry.getInstance().getLocator().getSiteService();
	}

	public static DataStore getDataStore() {
		return ServiceRegistry.getInstance().getLocator().getDataStore();
	}
}
