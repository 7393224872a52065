/*
 * Stores a single list of SpcRule objects in the inherited cache under the one key from listKey().
 * The save, load, clear and presence-check calls all share that key, and the source name reported
 * is SPC.
 */
package app.crawl;

import java.util.List;

public final class SpcService extends AbstractCacheDao {

	public SpcService(ServiceLocator context) {
		super(context.getCacheService());
	}

	public void saveList(List<SpcRule> rules) {
		this.getCache().put(this.listKey(), rules);
	}

	public List<SpcRule> loadList() {
		return (List) this.getCache().get(this.listKey());
	}

	public void clearList() {
		this.getCache().remove(this.listKey());
	}

	public boolean hasList() {
		return this.getCache().contains(this.listKey());
	}

	@Override
	public String getSourceName() {
		return SourceType.SPC.name();
	}
}
