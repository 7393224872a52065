/*
 * Saves, reads and deletes the cookie list of one session in the inherited cache, keyed by
 * cacheKey applied to the session id's text.
 */
package app.crawl;

import com.evsaro.plugin.bo.HttpCookieBo;

import java.util.List;

public final class CookieDao extends AbstractCacheDao {
	
	public CookieDao(ServiceLocator factory) {
		super(factory.getCacheService());
	}

	public List<HttpCookieBo> getCookies(Long sessionId){
		// A null sessionId throws NullPointerException; the cast is unchecked, so a value of
		// another type fails only where the list is used.
		return (List<HttpCookieBo>)getCache().get(cacheKey(sessionId.toString()));
	}
	
	public boolean deleteCookies(Long sessionId){ 
		return getCache().delete(cacheKey(sessionId.toString()));
	}
	
	public void saveCookies(Long sessionId, List<HttpCookieBo> cookieBos){
		getCache().put(cacheKey(sessionId.toString()), cookieBos);
	}

	@Override
	public String getSourceName() {
		return SourceType.SESC.name();
	}

}
