/*
 * Reads and writes session rows through the locator's data store, and lists a session's URLs
 * through SessionUrlDao. insertSession and updateName do not check names themselves; existsByName
 * is the separate check.
 */
package app.crawl;

import com.evsaro.crawler.model.Crawler_SessionTable;
import com.evsaro.crawler.model.Crawler_SessionUrlTable;

import java.util.List;

/**
 * The stored sessions.
 */
public class SessionRepository {
	private static final String TABLE = Crawler_SessionTable.class.getName();

	private final ServiceLocator services;

	public SessionRepository(ServiceLocator services) {
		this.services = services;
	}

	/**
	 * Whether a session other than sessionId has the name.
	 */
	public boolean existsByName(Long sessionId, String name) {
		// Names match exactly. Passing the session's own id lets a rename keep its name, and a
		// null id makes every match count. Example: session 4 is named x; existsByName(4, x) is
		// false and existsByName(null, x) is true.
		List<Crawler_SessionTable> found = services.getDataStore().queryWith("select from " + TABLE + " where name==:n", name);
		for (Crawler_SessionTable s : found) {
			if (!s.getId().equals(sessionId)) {
				return true;
			}
		}
		return false;
	}

	public Long insertSession(String name) {
		Crawler_SessionTable session = new Crawler_SessionTable();
		session.setName(name);
		services.getDataStore().insert(session);
		return session.getId();
	}

	public void updateName(Long sessionId, String name) {
		// An unknown sessionId makes findById return null, and setName then throws a
		// NullPointerException.
		Crawler_SessionTable session = (Crawler_SessionTable) services.getDataStore().findById(Crawler_SessionTable.class, sessionId);
		session.setName(name);
		services.getDataStore().update(session);
	}

	public List<Crawler_SessionTable> listSessions() {
		return services.getDataStore().query("select from " + TABLE);
	}

	public void deleteSession(Long sessionId) {
		services.getDataStore().deleteById(Crawler_SessionTable.class, sessionId);
	}

	/**
	 * The session's URLs; null for a site with no session.
	 */
	public List<Crawler_SessionUrlTable> findSessionUrls(Long sessionId, Integer sessionMode) {
		// Returns null, not an empty list, when there is no session id.
		if (sessionId == null) {
			return null;
		}
		return services.getSessionUrlDao().listSessionUrls(sessionId);
	}
}
