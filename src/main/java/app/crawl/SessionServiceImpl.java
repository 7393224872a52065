/*
 * Manages crawl sessions through the locator's DAOs: saving a session together with a JSON list of
 * its URLs, listing sessions as JSON with their URLs embedded, deleting a session and its URLs,
 * and turning a JSON cookie list into a Cookie header value. When an existing session is saved,
 * its stored URLs are synced to the submitted list: any stored id the list does not mention is
 * deleted.
 */
package app.crawl;

import com.evsaro.crawler.model.Crawler_SessionTable;
import com.evsaro.plugin.bo.HttpCookieBo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public final class SessionServiceImpl implements TokenService {
	private ServiceLocator daoFactory;

	public SessionServiceImpl(ServiceLocator serviceLocator) {
		daoFactory = serviceLocator;
	}

	@Override
	public Long createSession(Long sessionId, String name,
			String insertReloadJson) {
		SessionRepository sessionRepository = daoFactory.getSessionRepository();
		SessionUrlDao sessionUrlDao = daoFactory.getSessionUrlDao();
		// The check runs before any insert or rename, so a duplicate name aborts with
		// CrawlException and nothing is written.
		if (sessionRepository.existsByName(sessionId, name)) {
			throw new CrawlException("Name is exist.");
		}
		List<Long> urlIds = new ArrayList<Long>();
		if (sessionId == null) {
			sessionId = sessionRepository.insertSession(name);
		} else {
			sessionRepository.updateName(sessionId, name);
			// Holds the stored URL ids; ids seen in the JSON are removed below, and the ids left
			// over are deleted at the end.
			urlIds.addAll(sessionUrlDao.listSessionUrlIds(sessionId));
		}
		List sessionUrls = JsonUtil.fromJson(insertReloadJson, List.class);
		if (sessionUrls != null && !sessionUrls.isEmpty()) {
			for (Map v : (List<Map>) sessionUrls) {
				String idText = (String) v.get("id");
				String httpRequestIdText = (String) v.get("httpRequestId");
				String url = (String) v.get("url");
				String params = (String) v.get("params");
				String sortIndexText = (String) v.get("sortIndex");
				Long id = null;
				// Missing or empty text leaves the value null; non-numeric text throws
				// NumberFormatException.
				if (idText != null && !"".equals(idText))
					id = Long.valueOf(idText);
				Integer sortIndex = null;
				if (sortIndexText != null && !"".equals(sortIndexText))
					sortIndex = Integer.valueOf(sortIndexText);
				Long httpRequestId = null;
				if (httpRequestIdText != null && !"".equals(httpRequestIdText))
					httpRequestId = Long.valueOf(httpRequestIdText);
				// For example, stored ids [4, 7] and JSON ids [7] leave 4 to be deleted.
				if (id == null) {
					sessionUrlDao.addSessionUrl(sessionId, httpRequestId, url,
							params, sortIndex);
				} else {
					sessionUrlDao.addSessionUrlFull(id, sessionId, httpRequestId,
							url, params, sortIndex);
					if (urlIds.contains(id)) {
						// id is a Long, so remove(Object) drops the value rather than a position.
						urlIds.remove(id);
					}
				}
			}
		}
		if (urlIds!=null&&!urlIds.isEmpty()) {
			sessionUrlDao.deleteSessionUrlsByIds(urlIds);
		}
		return sessionId;
	}

	@Override
	public String listSessionsJson() {
		List<Crawler_SessionTable> sessions = daoFactory.getSessionRepository()
				.listSessions();
		List<SessionDto> sessionsJson = new ArrayList<SessionDto>();
		if (sessions != null && !sessions.isEmpty()) {
			for (Crawler_SessionTable sessionInfo : sessions) {
				SessionDto info = new SessionDto();
				info.setId(sessionInfo.getId());
				info.setName(sessionInfo.getName());
				List urls = daoFactory.getSessionUrlDao().listSessionUrls(
						sessionInfo.getId());
				if (sessions != null && !sessions.isEmpty()) {
					// URL dates are written with the configured date pattern.
					JsonMapper jsonMapper = new JsonMapper();
					jsonMapper.registerAdapter(Date.class, new DateAdapter(
							daoFactory.getSettings().getDatePattern()));
					jsonMapper.build();
					info.setSessionUrlJson(JsonUtil.toJson(urls, jsonMapper));
				}
				sessionsJson.add(info);
			}
		}
		JsonMapper jsonMapper = new JsonMapper();
		jsonMapper.build();
		return JsonUtil.toJson(sessionsJson, jsonMapper);
	}

	@Override
	public boolean deleteSession(Long sessionId) {
		SessionRepository sessionRepository = daoFactory.getSessionRepository();
		// URLs go before the session row; true is returned whenever neither call throws.
		daoFactory.getSessionUrlDao().deleteSessionUrlsByGroup(sessionId);
		sessionRepository.deleteSession(sessionId);
		return true;
	}

	@Override
	public String toCookieHeader(String cookiesJson) {
		if (cookiesJson == null || "".equals(cookiesJson)) {
			return null;
		}
		List json = JsonUtil.fromJson(cookiesJson, List.class);
		List<HttpCookieBo> jsonCookies = daoFactory.getCookieService()
				.toCookies(json);
		StringBuffer cookieHeader = new StringBuffer();
		if (jsonCookies != null && !jsonCookies.isEmpty()) {
			for (HttpCookieBo cookie : jsonCookies) {
				// Each cookie adds name=value followed by a semicolon, so a=1 and b=2 give
				// "a=1;b=2;"; an empty cookie list yields an empty string, while empty input
				// yields null.
				cookieHeader.append(cookie.getName() + "=" + cookie.getValue());
				cookieHeader.append(";");
			}
		}
		return cookieHeader.toString();
	}
}
