/*
 * A Gson serializer that writes each Date as a JSON string in the given SimpleDateFormat pattern,
 * using the default time zone.
 */
package app.crawl;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes dates in the given pattern.
 */
public class DateAdapter implements JsonSerializer<Date> {
	private final String pattern;

	public DateAdapter(String pattern) {
		this.pattern = pattern;
	}

	@Override
	public JsonElement serialize(Date src, Type type, JsonSerializationContext context) {
		// Builds a new formatter on every call, since one SimpleDateFormat is not safe to share
		// across threads.
		return new JsonPrimitive(new SimpleDateFormat(pattern).format(src));
	}
}
