package app.crawl;

/**
 * The stored plugin profiles that rules name.
 */
public class PluginRegistry {
	private final ServiceLocator services;

	public PluginRegistry(ServiceLocator services) {
		this.services = services;
	}

	public UserProfile findFilterInter(Long id) {
		// Loaded from the store on every call, not cached.
		return (UserProfile) services.getDataStore().findById(UserProfile.class, id);
	}
}
