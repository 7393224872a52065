package app.crawl;

/**
 * Stand-in for the sign-in service, which this server does not hold: every call is made by the
 * local user, the one who runs the program.
 */
public class LoginContext {
	private final UserProfile localUser = new UserProfile(Long.valueOf(0L), System.getProperty("user.name"));

	public UserProfile getCurrentUser() {
		return localUser;
	}
}
