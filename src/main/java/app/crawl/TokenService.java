package app.crawl;

/**
 * Sessions with their URLs, and cookie strings.
 */
public interface TokenService {
	Long createSession(Long sessionId, String name, String insertReloadJson);

	String listSessionsJson();

	boolean deleteSession(Long sessionId);

	/**
	 * Takes the cookies as JSON and returns them as one Cookie header string.
	 */
	String toCookieHeader(String cookiesJson);
}
