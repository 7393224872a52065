package app.crawl;

/**
 * Sessions with their URLs, and cookie strings.
 */
public interface TokenService {
	Long createSession(Long sessionId, String name, String insertReloadJson);

	String requestNewToken();

	boolean isExpired(Long sessionId);

	String transformKey(String string);
}
