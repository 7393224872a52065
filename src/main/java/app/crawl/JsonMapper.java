/*
 * Collects Gson settings in one builder that skips any field whose name begins with "jdo", and
 * hands out a Gson made from it; JsonUtil's static methods all share one such mapper.
 */
package app.crawl;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Builds the Gson that JsonUtil uses; fields whose names begin with "jdo" are left out.
 */
public class JsonMapper {
	private final GsonBuilder builder = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
		@Override
		public boolean shouldSkipField(FieldAttributes f) {
			return f.getName().startsWith("jdo");
		}

		@Override
		public boolean shouldSkipClass(Class<?> clazz) {
			return false;
		}
	});
	private Gson gson;

	public JsonMapper registerAdapter(Class type, Object adapter) {
		builder.registerTypeAdapter(type, adapter);
		return this;
	}

	public Gson build() {
		gson = builder.create();
		return gson;
	}

	/**
	 * Builds only on first use, so adapters registered after that reach the Gson only when build
	 * is called again.
	 */
	Gson getGson() {
		return gson != null ? gson : build();
	}
}
