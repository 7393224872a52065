package app.crawl;

/**
 * Base of the stores that reach plugin profiles.
 */
public abstract class AbstractDownloadStore {

	public UserProfile resolvePlugin(Long id) {
		return (UserProfile) ServiceHub.getDataStore().findById(UserProfile.class, id);
	}
}
