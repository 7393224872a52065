/*
 * Keeps lists of DlcRule objects in the cache inherited from AbstractCacheDao, one entry per
 * domain under the key built by cacheKey(domain). Entries can be cleared in bulk by walking every
 * entity the context's data store returns.
 */
package app.crawl;

import com.evsaro.common.datastore.DataEntity;

import java.util.List;

public final class DlcService extends AbstractCacheDao {

	private ServiceLocator context;

	public DlcService(ServiceLocator context) {
		super(context.getCacheService());
		this.context = context;
	}

	public void saveRules(String domain, List<DlcRule> rules) {
		getCache().put(cacheKey(domain), rules);
	}

	public List<DlcRule> loadRules(String domain) {
		return (List) getCache().get(this.cacheKey(domain));
	}

	public void removeRules(String domain) {
		getCache().remove(this.cacheKey(domain));
	}

	public boolean hasRules(String domain) {
		return getCache().contains(this.cacheKey(domain));
	}

	/**
	 * Returns true whether or not findAll yields entities. A null list clears nothing.
	 */
	public boolean clearAll() {
		List<DataEntity> all = this.findAll();
		if (all != null) {
			for (DataEntity entity : all) {
				this.clearEntry(entity.primaryKey());
			}
		}
		return true;
	}

	/**
	 * Removes the rules held under the suffixes 1 and 2 of a primary key, and always returns true.
	 * For example, key 7 clears the domains "7>1" and "7>2", each of which is passed through
	 * cacheKey.
	 */
	public boolean clearEntry(Object uniqueKey) {
		removeRules(uniqueKey + ">" + 1);
		removeRules(uniqueKey + ">" + 2);
		return true;
	}

	@Override
	public String getSourceName() {
		return SourceType.DLC.name();
	}

	public List<DataEntity> findAll() {
		return (List<DataEntity>) (List) this.context.getDataStore().findAll();
	}

}
