/*
 * Maps one URL entry of a crawl session to a datastore row through JDO. Each row holds the session
 * and HTTP request ids it belongs to, a sort position, the URL with its GET or POST parameters,
 * and create and update timestamps. The public getters and setters never touch the fields
 * themselves; they call private static accessors, which either use the field or delegate to the
 * attached StateManager, so the persistence layer can load fields lazily and see every change. The
 * remaining jdo methods fulfil the PersistenceCapable contract and address fields by numbers 0 to
 * 7, which follow the alphabetical order of jdoFieldNames. A static initializer registers this
 * metadata with JDOImplHelper when the class loads.
 */
package com.evsaro.crawler.model;

import com.evsaro.common.datastore.DataStoreEntity;

import java.util.Date;

import javax.jdo.PersistenceManager;
import javax.jdo.annotations.Column;
import javax.jdo.annotations.IdGeneratorStrategy;
import javax.jdo.annotations.IdentityType;
import javax.jdo.annotations.PersistenceCapable;
import javax.jdo.annotations.Persistent;
import javax.jdo.annotations.PrimaryKey;
import javax.jdo.spi.JDOImplHelper;
import javax.jdo.spi.StateManager;

/**
 * Application identity: the object id is a LongIdentity built from the single key field id, as
 * jdoNewObjectIdInstance and jdoCopyKeyFieldsFromObjectId show.
 */
@PersistenceCapable(identityType = IdentityType.APPLICATION)
public class Crawler_SessionUrlTable implements DataStoreEntity, javax.jdo.spi.PersistenceCapable {
	/**
	 * Assigned by the store on insert; as managed field 2 it is also the only component of the
	 * LongIdentity.
	 */
	@PrimaryKey
	@Persistent(valueStrategy = IdGeneratorStrategy.IDENTITY)
	private Long id;

	@Persistent
	private Date createDate;
	@Persistent
	private Date updateDate;
	@Persistent
	private Integer sortIndex;
	/**
	 * Field 4. Like httpRequestId (field 1), it is a boxed Long, so it can stay null until a
	 * caller sets it.
	 */
	@Persistent
	private Long sessionId;
	@Persistent
	private Long httpRequestId;
	/**
	 * Field 7, declared as VARCHAR of length 1000. It is read and written through the string
	 * variants of the StateManager calls rather than the object ones.
	 */
	@Persistent
	@Column(jdbcType="VARCHAR", length=1000)
	private String url;// URL
	/**
	 * Field 3, declared as VARCHAR of length 1500; it uses the same string StateManager calls as
	 * url.
	 */
	@Persistent
	@Column(jdbcType="VARCHAR", length=1500)
	private String params;// GET PARAM/POST PARAM

	/**
	 * jdoGetid never consults the StateManager, so this returns whatever the field currently
	 * holds.
	 */
	public Long getId() {
		return jdoGetid(this);
	}

	/**
	 * Goes to the StateManager whenever one is attached, whatever jdoFlags holds, unlike the other
	 * setters.
	 */
	public void setId(Long id) {
		jdoSetid(this, id);
	}

	/**
	 * Like every getter except getId, this delegates to a static accessor that may fetch the value
	 * from the StateManager when the field is not loaded yet.
	 */
	public Date getCreateDate() {
		return jdoGetcreateDate(this);
	}

	/**
	 * On a managed object the setters hand the old and new value to the StateManager instead of
	 * writing the field.
	 */
	public void setCreateDate(Date createDate) {
		jdoSetcreateDate(this, createDate);
	}

	public Date getUpdateDate() {
		return jdoGetupdateDate(this);
	}

	public void setUpdateDate(Date updateDate) {
		jdoSetupdateDate(this, updateDate);
	}

	public Long getSessionId() {
		return jdoGetsessionId(this);
	}

	public void setSessionId(Long sessionId) {
		jdoSetsessionId(this, sessionId);
	}

	public Long getHttpRequestId() {
		return jdoGethttpRequestId(this);
	}

	public void setHttpRequestId(Long httpRequestId) {
		jdoSethttpRequestId(this, httpRequestId);
	}

	public String getUrl() {
		return jdoGeturl(this);
	}

	public void setUrl(String url) {
		jdoSeturl(this, url);
	}

	public String getParams() {
		return jdoGetparams(this);
	}

	public void setParams(String params) {
		jdoSetparams(this, params);
	}

	public Integer getSortIndex() {
		return jdoGetsortIndex(this);
	}

	public void setSortIndex(Integer sortIndex) {
		jdoSetsortIndex(this, sortIndex);
	}

	/**
	 * Same as getId: returns the raw key field, which stays null until it is set or assigned.
	 */
	@Override
	public Object primaryKey() {
		return jdoGetid(this);
	}

	/**
	 * Pushes the key of a LongIdentity into the consumer as field 2 (id). A null consumer or any
	 * other id type is rejected.
	 */
	public void jdoCopyKeyFieldsFromObjectId(javax.jdo.spi.PersistenceCapable.ObjectIdFieldConsumer fc, Object oid)
	{
		if (fc == null)
		{
			throw new IllegalArgumentException(
					"ObjectIdFieldConsumer is null");
		}
		if (!(oid instanceof javax.jdo.identity.LongIdentity))
		{
			throw new ClassCastException(
					"oid is not instanceof javax.jdo.identity.LongIdentity");
		}
		javax.jdo.identity.LongIdentity o = (javax.jdo.identity.LongIdentity) oid;
		fc.storeObjectField(2, o.getKey());
	}

	/**
	 * Used by jdoNewInstance(sm, obj) to seed id from an object id. A null oid fails the
	 * instanceof test and raises ClassCastException.
	 */
	protected void jdoCopyKeyFieldsFromObjectId(Object oid)
	{
		if (!(oid instanceof javax.jdo.identity.LongIdentity))
		{
			throw new ClassCastException(
					"key class is not javax.jdo.identity.LongIdentity or null");
		}
		javax.jdo.identity.LongIdentity o = (javax.jdo.identity.LongIdentity) oid;
		this.id = o.getKey();
	}

	/**
	 * Single-field identities such as LongIdentity are immutable, so copying fields into one is
	 * refused outright.
	 */
	public void jdoCopyKeyFieldsToObjectId(Object oid)
	{
		throw new javax.jdo.JDOFatalInternalException("It's illegal to call jdoCopyKeyFieldsToObjectId for a class with SingleFieldIdentity.");
	}

	public void jdoCopyKeyFieldsToObjectId(javax.jdo.spi.PersistenceCapable.ObjectIdFieldSupplier fs, Object oid)
	{
		throw new javax.jdo.JDOFatalInternalException("It's illegal to call jdoCopyKeyFieldsToObjectId for a class with SingleFieldIdentity.");
	}

	/**
	 * This and the status queries below return null or false for an instance with no StateManager,
	 * because there is nothing to ask.
	 */
	public final Object jdoGetObjectId()
	{
		return this.jdoStateManager != null ? this.jdoStateManager.getObjectId(this) : null;
	}

	public final Object jdoGetVersion() {
		return this.jdoStateManager != null ? this.jdoStateManager.getVersion(this) : null;
	}

	protected final void jdoPreSerialize() {
		if (this.jdoStateManager != null)
			this.jdoStateManager.preSerialize(this);
	}

	public final PersistenceManager jdoGetPersistenceManager()
	{
		return this.jdoStateManager != null ? this.jdoStateManager.getPersistenceManager(this) : null;
	}

	public final Object jdoGetTransactionalObjectId() {
		return this.jdoStateManager != null ? this.jdoStateManager.getTransactionalObjectId(this) : null;
	}

	public final boolean jdoIsDeleted()
	{
		return this.jdoStateManager != null ? this.jdoStateManager.isDeleted(this) : false;
	}

	public final boolean jdoIsDirty() {
		return this.jdoStateManager != null ? this.jdoStateManager.isDirty(this) : false;
	}

	public final boolean jdoIsNew() {
		return this.jdoStateManager != null ? this.jdoStateManager.isNew(this) : false;
	}

	public final boolean jdoIsPersistent()
	{
		return this.jdoStateManager != null ? this.jdoStateManager.isPersistent(this) : false;
	}

	public final boolean jdoIsTransactional()
	{
		return this.jdoStateManager != null ? this.jdoStateManager.isTransactional(this) : false;
	}

	/**
	 * Ignored silently when no manager is attached.
	 */
	public void jdoMakeDirty(String fieldName)
	{
		if (this.jdoStateManager != null)
			this.jdoStateManager.makeDirty(this, fieldName);
	}

	public Object jdoNewObjectIdInstance()
	{
		return new javax.jdo.identity.LongIdentity(getClass(), this.id);
	}

	/**
	 * Accepts either the String form of the key or a Long; any other type fails the Long cast with
	 * ClassCastException.
	 */
	public Object jdoNewObjectIdInstance(Object obj) {
		if (obj == null) {
			throw new IllegalArgumentException("key is null");
		}
		return (!(obj instanceof String) ? new javax.jdo.identity.LongIdentity(getClass(), (Long)obj) : new javax.jdo.identity.LongIdentity(getClass(), (String)obj));
	}

	/**
	 * Walks the indices from last to first and calls jdoProvideField for each one; an empty array
	 * does nothing.
	 */
	public final void jdoProvideFields(int[] indices)
	{
		if (indices == null) {
			throw new IllegalArgumentException("argment is null");
		}
		for (int i = indices.length - 1; i >= 0; --i)
			jdoProvideField(indices[i]);
	}

	/**
	 * Unlike jdoProvideFields, this walks front to back. The length check matters because the loop
	 * body runs before its exit test and would otherwise read indices[0] of an empty array.
	 */
	public final void jdoReplaceFields(int[] indices)
	{
		if (indices == null) {
			throw new IllegalArgumentException("argument is null");
		}
		int length = indices.length;
		if (length > 0)
		{
			int i = 0;
			while (true) {
				jdoReplaceField(indices[i]);
				if (++i >= length)
					break;
			}
		}
	}

	/**
	 * Refreshes jdoFlags from the manager; the accessors read this byte to choose between the
	 * field and the manager.
	 */
	public final void jdoReplaceFlags()
	{
		if (this.jdoStateManager != null)
			this.jdoFlags = this.jdoStateManager.replacingFlags(this);
	}

	/**
	 * Synchronized, so two attach or replace calls cannot interleave. An attached manager is asked
	 * to supply its replacement; a first manager is checked by JDOImplHelper and sets jdoFlags to
	 * 1.
	 */
	public final synchronized void jdoReplaceStateManager(StateManager stateManager) {
		if (this.jdoStateManager != null) {
			this.jdoStateManager = this.jdoStateManager.replacingStateManager(this, stateManager);
		} else {
			JDOImplHelper.checkAuthorizedStateManager(stateManager);
			this.jdoStateManager = stateManager;
			this.jdoFlags = 1;
		}
	}

	/**
	 * Always reports false.
	 */
	public boolean jdoIsDetached()
	{
		return false;
	}

	public javax.jdo.spi.PersistenceCapable jdoNewInstance(StateManager sm) {
		Crawler_SessionUrlTable result = new Crawler_SessionUrlTable();
		result.jdoFlags = 1;
		result.jdoStateManager = sm;
		return result;
	}

	/**
	 * Same as jdoNewInstance(sm), then copies the key out of obj, so obj must be a LongIdentity.
	 */
	public javax.jdo.spi.PersistenceCapable jdoNewInstance(StateManager sm, Object obj) {
		Crawler_SessionUrlTable result = new Crawler_SessionUrlTable();
		result.jdoFlags = 1;
		result.jdoStateManager = sm;
		result.jdoCopyKeyFieldsFromObjectId(obj);
		return result;
	}

	/**
	 * Pulls the value for one field number from the manager into the field. For example, index 3
	 * sets params through replacingStringField. Any number outside 0 to 7 throws
	 * IllegalArgumentException.
	 */
	public void jdoReplaceField(int index)
	{
		if (this.jdoStateManager == null) {
			throw new IllegalStateException("state manager is null");
		}
		switch (index) {
		case 0:
			this.createDate = (Date)this.jdoStateManager.replacingObjectField(this, index);
			return;
		case 1:
			this.httpRequestId = (Long)this.jdoStateManager.replacingObjectField(this, index);
			return;
		case 2:
			this.id = (Long)this.jdoStateManager.replacingObjectField(this, index);
			return;
		case 3:
			this.params = this.jdoStateManager.replacingStringField(this, index);
			return;
		case 4:
			this.sessionId = (Long)this.jdoStateManager.replacingObjectField(this, index);
			return;
		case 5:
			this.sortIndex = (Integer)this.jdoStateManager.replacingObjectField(this, index);
			return;
		case 6:
			this.updateDate = (Date)this.jdoStateManager.replacingObjectField(this, index);
			return;
		case 7:
			this.url = this.jdoStateManager.replacingStringField(this, index);
			return;
		}
		throw new IllegalArgumentException("out of field index :" + index);
	}

	/**
	 * Mirror of jdoReplaceField: hands the current value of the numbered field to the manager. For
	 * example, index 7 passes url through providedStringField.
	 */
	public void jdoProvideField(int index)
	{
		if (this.jdoStateManager == null) {
			throw new IllegalStateException("state manager is null");
		}
		switch (index) {
		case 0:
			this.jdoStateManager.providedObjectField(this, index, this.createDate);
			return;
		case 1:
			this.jdoStateManager.providedObjectField(this, index, this.httpRequestId);
			return;
		case 2:
			this.jdoStateManager.providedObjectField(this, index, this.id);
			return;
		case 3:
			this.jdoStateManager.providedStringField(this, index, this.params);
			return;
		case 4:
			this.jdoStateManager.providedObjectField(this, index, this.sessionId);
			return;
		case 5:
			this.jdoStateManager.providedObjectField(this, index, this.sortIndex);
			return;
		case 6:
			this.jdoStateManager.providedObjectField(this, index, this.updateDate);
			return;
		case 7:
			this.jdoStateManager.providedStringField(this, index, this.url);
			return;
		}
		throw new IllegalArgumentException("out of field index :" + index);
	}

	/**
	 * Copies one field from another instance directly, with no manager calls; callers must first
	 * check type and manager, as jdoCopyFields does.
	 */
	protected final void jdoCopyField(Crawler_SessionUrlTable obj, int index) {
		switch (index) {
		case 0:
			this.createDate = obj.createDate;
			return;
		case 1:
			this.httpRequestId = obj.httpRequestId;
			return;
		case 2:
			this.id = obj.id;
			return;
		case 3:
			this.params = obj.params;
			return;
		case 4:
			this.sessionId = obj.sessionId;
			return;
		case 5:
			this.sortIndex = obj.sortIndex;
			return;
		case 6:
			this.updateDate = obj.updateDate;
			return;
		case 7:
			this.url = obj.url;
			return;
		}
		throw new IllegalArgumentException("out of field index :" + index);
	}

	/**
	 * Both objects must share the same StateManager, compared by reference. The indices are
	 * processed from last to first.
	 */
	public void jdoCopyFields(Object obj, int[] indices) {
		if (this.jdoStateManager == null) {
			throw new IllegalStateException("state manager is null");
		}
		if (indices == null) {
			throw new IllegalStateException("fieldNumbers is null");
		}
		if (!(obj instanceof Crawler_SessionUrlTable)) {
			throw new IllegalArgumentException("object is not an object of type com.evsaro.crawler.model.Crawler_SessionUrlTable");
		}
		Crawler_SessionUrlTable other = (Crawler_SessionUrlTable)obj;
		if (this.jdoStateManager != other.jdoStateManager) {
			throw new IllegalArgumentException("state managers do not match");
		}
		for (int i = indices.length - 1; i >= 0; --i)
			jdoCopyField(other, indices[i]);
	}

	/**
	 * A field's position in this array is its field number everywhere, so reordering or adding a
	 * name means renumbering every switch and accessor.
	 */
	private static final String[] __jdoFieldNamesInit()
	{
		return new String[] { "createDate", "httpRequestId", "id", "params", "sessionId", "sortIndex", "updateDate", "url" };
	}

	/**
	 * Types line up one to one with the names; for example, position 5 is sortIndex as Integer.
	 */
	private static final Class[] __jdoFieldTypesInit() {
		return new Class[] { ___jdo$loadClass("java.util.Date"), ___jdo$loadClass("java.lang.Long"), ___jdo$loadClass("java.lang.Long"), ___jdo$loadClass("java.lang.String"), ___jdo$loadClass("java.lang.Long"), ___jdo$loadClass("java.lang.Integer"), ___jdo$loadClass("java.util.Date"), ___jdo$loadClass("java.lang.String") };
	}

	private static final byte[] __jdoFieldFlagsInit() {
		return new byte[] { 21, 21, 24, 21, 21, 21, 21, 21 };
	}

	/**
	 * There is no persistent superclass, so numbering starts at 0 and all 8 managed fields are
	 * declared here.
	 */
	protected static int __jdoGetInheritedFieldCount() { return 0; } 
	protected static int jdoGetManagedFieldCount() {
		return 8;
	}

	private static Class __jdoPersistenceCapableSuperclassInit()
	{
		return null;
	}

	/**
	 * Turns a missing class into NoClassDefFoundError, so the lookup can run inside the static
	 * initializer without a checked exception.
	 */
	public static Class ___jdo$loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * The copy starts with jdoFlags 0 and no StateManager, so its accessors work on plain fields
	 * and it is not bound to this object's manager.
	 */
	private Object jdoSuperClone()
			throws CloneNotSupportedException
	{
		Crawler_SessionUrlTable o = (Crawler_SessionUrlTable)super.clone();
		o.jdoFlags = 0;
		o.jdoStateManager = null;
		return o;
	}

	/**
	 * Returns the field directly when jdoFlags is not positive, when no manager is attached, or
	 * when the manager reports field 0 as loaded. Otherwise it asks the manager and passes along
	 * the current value.
	 */
	private static Date jdoGetcreateDate(Crawler_SessionUrlTable objPC)
	{
		if ((objPC.jdoFlags <= 0) || (objPC.jdoStateManager == null) || (objPC.jdoStateManager.isLoaded(objPC, 0))) {
			return objPC.createDate;
		}
		return (Date)objPC.jdoStateManager.getObjectField(objPC, 0, objPC.createDate);
	}

	/**
	 * Writes directly only when jdoFlags is 0 or no manager is attached. The test here is == 0 but
	 * <= 0 in the getter, so a negative jdoFlags reads the field directly yet still routes writes
	 * to the manager.
	 */
	private static void jdoSetcreateDate(Crawler_SessionUrlTable objPC, Date val) {
		if ((objPC.jdoFlags == 0) || (objPC.jdoStateManager == null)) {
			objPC.createDate = val;
			return;
		}
		objPC.jdoStateManager.setObjectField(objPC, 0, objPC.createDate, val);
	}

	private static Long jdoGethttpRequestId(Crawler_SessionUrlTable objPC)
	{
		if ((objPC.jdoFlags <= 0) || (objPC.jdoStateManager == null) || (objPC.jdoStateManager.isLoaded(objPC, 1))) {
			return objPC.httpRequestId;
		}
		return (Long)objPC.jdoStateManager.getObjectField(objPC, 1, objPC.httpRequestId);
	}

	private static void jdoSethttpRequestId(Crawler_SessionUrlTable objPC, Long val) {
		if ((objPC.jdoFlags == 0) || (objPC.jdoStateManager == null)) {
			objPC.httpRequestId = val;
			return;
		}
		objPC.jdoStateManager.setObjectField(objPC, 1, objPC.httpRequestId, val);
	}

	/**
	 * No loaded check: the key field is read as is.
	 */
	private static Long jdoGetid(Crawler_SessionUrlTable objPC)
	{
		return objPC.id;
	}

	/**
	 * Ignores jdoFlags; only the presence of a manager decides where the write goes.
	 */
	private static void jdoSetid(Crawler_SessionUrlTable objPC, Long val) {
		if (objPC.jdoStateManager == null) {
			objPC.id = val;
			return;
		}
		objPC.jdoStateManager.setObjectField(objPC, 2, objPC.id, val);
	}

	/**
	 * Same pattern as the date accessors, for field 3, using getStringField.
	 */
	private static String jdoGetparams(Crawler_SessionUrlTable objPC)
	{
		if ((objPC.jdoFlags <= 0) || (objPC.jdoStateManager == null) || (objPC.jdoStateManager.isLoaded(objPC, 3))) {
			return objPC.params;
		}
		return objPC.jdoStateManager.getStringField(objPC, 3, objPC.params);
	}

	private static void jdoSetparams(Crawler_SessionUrlTable objPC, String val) {
		if ((objPC.jdoFlags == 0) || (objPC.jdoStateManager == null)) {
			objPC.params = val;
			return;
		}
		objPC.jdoStateManager.setStringField(objPC, 3, objPC.params, val);
	}

	private static Long jdoGetsessionId(Crawler_SessionUrlTable objPC)
	{
		if ((objPC.jdoFlags <= 0) || (objPC.jdoStateManager == null) || (objPC.jdoStateManager.isLoaded(objPC, 4))) {
			return objPC.sessionId;
		}
		return (Long)objPC.jdoStateManager.getObjectField(objPC, 4, objPC.sessionId);
	}

	private static void jdoSetsessionId(Crawler_SessionUrlTable objPC, Long val) {
		if ((objPC.jdoFlags == 0) || (objPC.jdoStateManager == null)) {
			objPC.sessionId = val;
			return;
		}
		objPC.jdoStateManager.setObjectField(objPC, 4, objPC.sessionId, val);
	}

	private static Integer jdoGetsortIndex(Crawler_SessionUrlTable objPC)
	{
		if ((objPC.jdoFlags <= 0) || (objPC.jdoStateManager == null) || (objPC.jdoStateManager.isLoaded(objPC, 5))) {
			return objPC.sortIndex;
		}
		return (Integer)objPC.jdoStateManager.getObjectField(objPC, 5, objPC.sortIndex);
	}

	private static void jdoSetsortIndex(Crawler_SessionUrlTable objPC, Integer val) {
		if ((objPC.jdoFlags == 0) || (objPC.jdoStateManager == null)) {
			objPC.sortIndex = val;
			return;
		}
		objPC.jdoStateManager.setObjectField(objPC, 5, objPC.sortIndex, val);
	}

	private static Date jdoGetupdateDate(Crawler_SessionUrlTable objPC)
	{
		if ((objPC.jdoFlags <= 0) || (objPC.jdoStateManager == null) || (objPC.jdoStateManager.isLoaded(objPC, 6))) {
			return objPC.updateDate;
		}
		return (Date)objPC.jdoStateManager.getObjectField(objPC, 6, objPC.updateDate);
	}

	private static void jdoSetupdateDate(Crawler_SessionUrlTable objPC, Date val) {
		if ((objPC.jdoFlags == 0) || (objPC.jdoStateManager == null)) {
			objPC.updateDate = val;
			return;
		}
		objPC.jdoStateManager.setObjectField(objPC, 6, objPC.updateDate, val);
	}

	/**
	 * Same pattern for field 7, url.
	 */
	private static String jdoGeturl(Crawler_SessionUrlTable objPC)
	{
		if ((objPC.jdoFlags <= 0) || (objPC.jdoStateManager == null) || (objPC.jdoStateManager.isLoaded(objPC, 7))) {
			return objPC.url;
		}
		return objPC.jdoStateManager.getStringField(objPC, 7, objPC.url);
	}

	private static void jdoSeturl(Crawler_SessionUrlTable objPC, String val) {
		if ((objPC.jdoFlags == 0) || (objPC.jdoStateManager == null)) {
			objPC.url = val;
			return;
		}
		objPC.jdoStateManager.setStringField(objPC, 7, objPC.url, val);
	}

	/**
	 * Null while no manager is attached. It is also a Java transient field, so serialization does
	 * not carry the binding to the manager.
	 */
	protected transient StateManager jdoStateManager;
	/**
	 * Read by every getter and setter except the id accessors; it is set to 1 on attach and to 0
	 * in jdoSuperClone.
	 */
	protected transient byte jdoFlags;
	private static final byte[] jdoFieldFlags;
	private static final Class jdoPersistenceCapableSuperclass;
	private static final Class[] jdoFieldTypes;
	private static final String[] jdoFieldNames;
	private static final int jdoInheritedFieldCount;
	/**
	 * Fills the metadata arrays before registering because registerClass receives them. The blank
	 * instance passed last gives JDOImplHelper an object whose jdoNewInstance methods can create
	 * more.
	 */
	static
	{
		jdoFieldNames = __jdoFieldNamesInit();
		jdoFieldTypes = __jdoFieldTypesInit();
		jdoFieldFlags = __jdoFieldFlagsInit();
		jdoInheritedFieldCount = __jdoGetInheritedFieldCount();
		jdoPersistenceCapableSuperclass = __jdoPersistenceCapableSuperclassInit();

		JDOImplHelper.registerClass(___jdo$loadClass("com.evsaro.crawler.model.Crawler_SessionUrlTable"), jdoFieldNames, jdoFieldTypes, jdoFieldFlags, jdoPersistenceCapableSuperclass, new Crawler_SessionUrlTable());
	}
}
