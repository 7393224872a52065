package app.crawl;

import com.evsaro.plugin.bo.HttpCookieBo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Turns parsed cookie JSON into cookies.
 */
public class CookieService {

	/**
	 * @param json a list of maps, each with a name and a value
	 */
	public List<HttpCookieBo> toCookies(List json) {
		List<HttpCookieBo> cookies = new ArrayList<HttpCookieBo>();
		// Each element must be a Map; a missing name or value becomes the text "null".
		for (Object o : json) {
			Map m = (Map) o;
			cookies.add(new HttpCookieBo(String.valueOf(m.get("name")), String.valueOf(m.get("value"))));
		}
		return cookies;
	}
}
