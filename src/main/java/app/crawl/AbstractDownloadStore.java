package app.crawl;

/**
 * Base of the stores that reach plugin profiles.
 */
public abstract class AbstractDownloadStore {

	/**
	 * A handle, not stored, that names the site whose files are tracked.
	 */
	public UserProfile createStatusHandle(Long siteId) {
		return new UserProfile(siteId, "site-" + siteId);
	}

	/**
	 * Null when id is null or no profile is stored under it.
	 */
	public UserProfile resolvePlugin(Long id) {
		return (UserProfile) ServiceHub.getDataStore().findById(UserProfile.class, id);
	}
}
