package app.crawl;

/**
 * Base of the deployers, which read their plugin from a stored profile.
 */
public abstract class AbstractDeployer {

	/**
	 * Returns null when id is null or no profile is stored under that id.
	 */
	public UserProfile loadProfile(Long id) {
		return (UserProfile) ServiceHub.getDataStore().findById(UserProfile.class, id);
	}
}
