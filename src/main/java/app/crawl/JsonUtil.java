package app.crawl;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * JSON through Gson. An anonymous subclass, such as new JsonUtil&lt;List&lt;DataBean&gt;&gt;() {},
 * reads JSON as its type argument.
 */
public class JsonUtil<T> {
	/**
	 * One shared mapper, without adapters unless one is registered on it.
	 */
	private static final JsonMapper DEFAULT = new JsonMapper();

	public static String toJson(Object o) {
		return DEFAULT.getGson().toJson(o);
	}

	public static String toJson(Object o, JsonMapper mapper) {
		return mapper.getGson().toJson(o);
	}

	public static <T> T fromJson(String json, Class<T> cls) {
		return DEFAULT.getGson().fromJson(json, cls);
	}

	public T fromJson(String json) {
		// Needs the anonymous subclass: for a plain new JsonUtil<X>() the superclass is Object,
		// and the cast throws ClassCastException.
		Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		return DEFAULT.getGson().fromJson(json, type);
	}
}
