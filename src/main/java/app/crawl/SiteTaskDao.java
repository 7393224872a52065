package app.crawl;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored site tasks; the queries answer in JSON.
 */
public class SiteTaskDao {
	/**
	 * JDOQL names the candidate class by its fully qualified name, so renaming or moving
	 * SiteTaskEntity changes every query here.
	 */
	private static final String TABLE = SiteTaskEntity.class.getName();

	private final ServiceLocator services;

	public SiteTaskDao(ServiceLocator services) {
		this.services = services;
	}

	public String findAll() {
		return JsonUtil.toJson(services.getDataStore().query("select from " + TABLE));
	}

	public String findById(Long id) {
		Object task = services.getDataStore().findById(SiteTaskEntity.class, id);
		return task == null ? null : JsonUtil.toJson(task);
	}

	/**
	 * Whether a task other than id has the name.
	 */
	public boolean isNameTaken(Long id, String name) {
		// name is bound to the :n parameter, not spliced into the query text.
		List<SiteTaskEntity> found = services.getDataStore().queryWith("select from " + TABLE + " where name==:n", name);
		for (SiteTaskEntity task : found) {
			// id may be null for a new task; then every match counts as taken, since equals(null)
			// is false.
			if (!task.getId().equals(id)) {
				return true;
			}
		}
		return false;
	}

	public Long save(SiteTaskEntity task) {
		services.getDataStore().insert(task);
		// The identity id is read back after insert, once the store has assigned it.
		return task.getId();
	}

	public Boolean update(SiteTaskEntity task) {
		services.getDataStore().update(task);
		return Boolean.TRUE;
	}

	public Boolean deleteById(Long id) {
		services.getDataStore().deleteById(SiteTaskEntity.class, id);
		return Boolean.TRUE;
	}

	/**
	 * Sets the task's cache-reset flag.
	 */
	public Boolean resetCache(Long id) {
		// id must name a stored task, because the row is used without a null check.
		SiteTaskEntity task = (SiteTaskEntity) services.getDataStore().findById(SiteTaskEntity.class, id);
		task.setCacheReset(Boolean.TRUE);
		services.getDataStore().update(task);
		return Boolean.TRUE;
	}

	/**
	 * @return a message naming the tasks that relate to id, or null when none does
	 */
	public String checkDelete(Long id) {
		List<SiteTaskEntity> related = services.getDataStore().queryWith("select from " + TABLE + " where relateId==:r", id);
		if (related.isEmpty()) {
			return null;
		}
		List<String> names = new ArrayList<String>();
		for (SiteTaskEntity task : related) {
			names.add(task.getName());
		}
		return "These tasks relate to it: " + names;
	}
}
