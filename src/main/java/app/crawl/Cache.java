/*
 * Holds entries in one synchronized hash map, so single calls are thread-safe. contains tells a
 * key stored with null from an absent key, which get alone cannot, since both give null.
 */
package app.crawl;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * An in-memory cache; a key may hold null.
 */
public class Cache {
	private final Map<Object, Object> entries = Collections.synchronizedMap(new HashMap<Object, Object>());

	public boolean contains(Object key) {
		return entries.containsKey(key);
	}

	public Object get(Object key) {
		return entries.get(key);
	}

	public void put(Object key, Object value) {
		entries.put(key, value);
	}

	public void remove(Object key) {
		entries.remove(key);
	}

	/**
	 * Returns true only when the key was present and has been removed; the check and the removal
	 * are two separate calls on the map.
	 */
	public boolean delete(Object key) {
		if (!entries.containsKey(key)) {
			return false;
		}
		entries.remove(key);
		return true;
	}
}
