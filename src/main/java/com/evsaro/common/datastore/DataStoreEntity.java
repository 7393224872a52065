package com.evsaro.common.datastore;

/**
 * An entity kept in the JDO data store.
 */
public interface DataStoreEntity extends DataEntity {
}
