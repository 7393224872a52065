package com.evsaro.common.datastore;

/**
 * A stored row that can name its primary key.
 */
public interface DataEntity {
	/**
	 * The key's type is left to each entity, so callers get an Object.
	 */
	Object primaryKey();
}
