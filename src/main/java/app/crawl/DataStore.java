/*
 * Wraps one JDO PersistenceManagerFactory. Most methods open their own manager, run one query or
 * one transaction and close it, so no manager outlives the call. Reads return detached copies.
 * Writes go through begin, change and commit, and end rolls back anything left uncommitted. insert
 * and replaceById copy field values reflectively through the enhancer's jdoSet methods.
 */
package app.crawl;

import com.evsaro.crawler.model.Crawler_SiteTable;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.jdo.JDOHelper;
import javax.jdo.JDOObjectNotFoundException;
import javax.jdo.PersistenceManager;
import javax.jdo.PersistenceManagerFactory;
import javax.jdo.Query;
import javax.jdo.Transaction;
import javax.jdo.spi.PersistenceCapable;

import org.datanucleus.util.JavaUtils;

/**
 * The JDO store of the program, over the PersistenceManagerFactory made from the settings' javax.jdo
 * and datanucleus properties. Rows handed out of a manager of its own come back detached.
 */
public class DataStore {
	private final PersistenceManagerFactory factory;

	public DataStore(SettingsStore settings) {
		Properties props = new Properties();
		// Passes on only keys that start with javax.jdo or datanucleus; the cast expects every
		// settings key to be a String.
		for (Map.Entry<Object, Object> e : settings.getProperties().entrySet()) {
			String key = (String) e.getKey();
			if (key.startsWith("javax.jdo") || key.startsWith("datanucleus")) {
				props.put(key, e.getValue());
			}
		}
		// Rows written in a transaction stay readable, with their ids, once it commits.
		props.put("javax.jdo.option.DetachAllOnCommit", "true");
		// DataNucleus 3.2 reads "17.0.x" as a JRE older than 1.5 and then maps no type; it keeps the
		// version it reads first.
		String version = System.getProperty("java.version");
		System.setProperty("java.version", "1.8.0");
		JavaUtils.getJREMajorVersion();
		// Puts the real value back at once, so code that reads java.version later sees the true
		// version.
		System.setProperty("java.version", version);
		factory = JDOHelper.getPersistenceManagerFactory(props, DataStore.class.getClassLoader());
	}

	public PersistenceManager getPersistenceManager() {
		return factory.getPersistenceManager();
	}

	/**
	 * Copies the result into a new list before the manager closes, so the rows stay usable after
	 * the call.
	 */
	public List query(String q) {
		PersistenceManager pm = getPersistenceManager();
		try {
			return detach(pm, (Collection) pm.newQuery(q).execute());
		} finally {
			pm.close();
		}
	}

	/**
	 * setRange follows JDO: from is inclusive and to is exclusive, so 0 and 10 give the first ten
	 * rows.
	 */
	public List queryRange(String q, long from, long to) {
		PersistenceManager pm = getPersistenceManager();
		try {
			Query query = pm.newQuery(q);
			query.setRange(from, to);
			return detach(pm, (Collection) query.execute());
		} finally {
			pm.close();
		}
	}

	/**
	 * Runs q with its parameters bound to values, in order, in a manager of its own.
	 */
	public List queryWith(String q, Object... values) {
		PersistenceManager pm = getPersistenceManager();
		try {
			return detach(pm, (Collection) pm.newQuery(q).executeWithArray(values));
		} finally {
			pm.close();
		}
	}

	/**
	 * Closing pm is left to the caller, and the rows stay attached to it rather than detached.
	 */
	public List executeQuery(PersistenceManager pm, String q) {
		return (List) pm.newQuery(q).execute();
	}

	public List queryWithParams(PersistenceManager pm, String q, List p) {
		return (List) pm.newQuery(q).execute(p);
	}

	/**
	 * Counts by loading every matching row and taking the list's size, so the cost grows with the
	 * number of rows.
	 */
	public int count(String q) {
		PersistenceManager pm = getPersistenceManager();
		try {
			return executeQuery(pm, q).size();
		} finally {
			pm.close();
		}
	}

	public int count(String q, List p) {
		PersistenceManager pm = getPersistenceManager();
		try {
			return queryWithParams(pm, q, p).size();
		} finally {
			pm.close();
		}
	}

	/**
	 * Writes o; a detached o whose row is gone is written as a new copy, which is returned.
	 */
	public Object insert(Object o) {
		// When o is detached and findById finds no row for its id, every field except the id is
		// copied onto a new instance made by the no-argument constructor. That copy is what gets
		// stored and returned.
		if (JDOHelper.isDetached(o) && findById(o.getClass(), readField(o, "id")) == null) {
			try {
				Constructor<?> make = o.getClass().getDeclaredConstructor();
				make.setAccessible(true);
				o = copyFields(o.getClass(), o, make.newInstance());
			} catch (ReflectiveOperationException e) {
				throw new CrawlException("Cannot copy " + o.getClass().getName() + ": " + e);
			}
		}
		PersistenceManager pm = getPersistenceManager();
		Transaction tx = pm.currentTransaction();
		try {
			tx.begin();
			pm.makePersistent(o);
			tx.commit();
			return o;
		} finally {
			end(pm, tx);
		}
	}

	public Object update(Object o) {
		return replaceById(o.getClass(), readField(o, "id"), o);
	}

	/**
	 * Writes o's values onto the stored row of that id.
	 */
	public Object replaceById(Class cls, Object id, Object o) {
		PersistenceManager pm = getPersistenceManager();
		Transaction tx = pm.currentTransaction();
		try {
			tx.begin();
			// getObjectById throws JDOObjectNotFoundException when no row has that id; nothing
			// here catches it, and end rolls the transaction back.
			Object stored = pm.getObjectById(cls, id);
			// Copies every field except the id onto the managed row, and the commit writes the
			// changes.
			copyFields(cls, o, stored);
			tx.commit();
			return stored;
		} catch (ReflectiveOperationException e) {
			throw new CrawlException("Cannot update " + cls.getName() + ": " + e);
		} finally {
			end(pm, tx);
		}
	}

	/**
	 * Returns null both for a null id and for a missing row, so callers cannot tell the two cases
	 * apart.
	 */
	public Object findById(Class cls, Object id) {
		if (id == null) {
			return null;
		}
		PersistenceManager pm = getPersistenceManager();
		try {
			return pm.detachCopy(pm.getObjectById(cls, id));
		} catch (JDOObjectNotFoundException e) {
			return null;
		} finally {
			pm.close();
		}
	}

	public void deleteById(Class cls, Object id) {
		PersistenceManager pm = getPersistenceManager();
		Transaction tx = pm.currentTransaction();
		try {
			tx.begin();
			pm.deletePersistent(pm.getObjectById(cls, id));
			tx.commit();
		} catch (JDOObjectNotFoundException e) {
			// nothing to delete
		} finally {
			end(pm, tx);
		}
	}

	public void deleteByQuery(String q) {
		deleteByQueryParam(q, null);
	}

	public void deleteByQueryParam(String q, List p) {
		PersistenceManager pm = getPersistenceManager();
		Transaction tx = pm.currentTransaction();
		try {
			tx.begin();
			Query query = pm.newQuery(q);
			if (p == null) {
				query.deletePersistentAll();
			} else {
				query.deletePersistentAll(p);
			}
			tx.commit();
		} finally {
			end(pm, tx);
		}
	}

	public List<Crawler_SiteTable> findAll() {
		return query("select from " + Crawler_SiteTable.class.getName());
	}

	public Crawler_SiteTable findSite(Long id) {
		return (Crawler_SiteTable) findById(Crawler_SiteTable.class, id);
	}

	private List detach(PersistenceManager pm, Collection rows) {
		// Only the first row is checked. If it is a persistence-capable entity, all rows are
		// detached; otherwise rows such as projected values are copied as they are. An empty
		// result gives an empty list.
		if (!rows.isEmpty() && rows.iterator().next() instanceof PersistenceCapable) {
			return new ArrayList(pm.detachCopyAll(rows));
		}
		return new ArrayList(rows);
	}

	/**
	 * Sets each stored field but the id of to from from, through the class's own field setters.
	 */
	private static Object copyFields(Class cls, Object from, Object to) throws ReflectiveOperationException {
		// Walks from cls up to, but not including, Object, so inherited persistent fields are
		// copied as well.
		for (Class c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				int mod = f.getModifiers();
				// Skips static and transient fields, the enhancer's own jdo-prefixed fields and
				// the id, so the target keeps its own identity.
				if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.getName().startsWith("jdo")
						|| "id".equals(f.getName())) {
					continue;
				}
				// Calls the static jdoSet<field> method that JDO enhancement adds, so the write is
				// tracked as a persistent change. A field with no such setter throws
				// NoSuchMethodException.
				Method setter = c.getDeclaredMethod("jdoSet" + f.getName(), c, f.getType());
				setter.setAccessible(true);
				setter.invoke(null, to, readField(from, f.getName()));
			}
		}
		return to;
	}

	private static Object readField(Object o, String name) {
		// Searches o's class first, then each superclass, and returns null when none of them
		// declares the field.
		for (Class c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new CrawlException(e.toString());
			}
		}
		return null;
	}

	/**
	 * Rolls back only when the commit was not reached, as after an exception, and then closes the
	 * manager.
	 */
	private static void end(PersistenceManager pm, Transaction tx) {
		if (tx.isActive()) {
			tx.rollback();
		}
		pm.close();
	}
}
