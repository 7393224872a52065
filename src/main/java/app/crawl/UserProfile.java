/*
 * Stores a profile as a JDO row with an identity id, a user name, a nickname and a remark, plus a
 * tags array and an extras map. The array and the map are each serialized into one value and
 * loaded with the row. The constructors set at most id and userName; the other fields are only
 * read here.
 */
package app.crawl;

import java.io.Serializable;
import java.util.Map;

import javax.jdo.annotations.IdGeneratorStrategy;
import javax.jdo.annotations.IdentityType;
import javax.jdo.annotations.PersistenceCapable;
import javax.jdo.annotations.Persistent;
import javax.jdo.annotations.PrimaryKey;

/**
 * A stored profile: a user, or a plugin whose class and archives its fields name.
 */
@PersistenceCapable(identityType = IdentityType.APPLICATION, detachable = "true")
public class UserProfile implements Serializable {
	private static final long serialVersionUID = 1L;

	@PrimaryKey
	@Persistent(valueStrategy = IdGeneratorStrategy.IDENTITY)
	private Long id;
	@Persistent
	private String userName;
	@Persistent
	private String nickname;
	@Persistent
	private String remark;
	@Persistent(serialized = "true", defaultFetchGroup = "true")
	private String[] tags;
	@Persistent(serialized = "true", defaultFetchGroup = "true")
	private Map<String, String> extras;

	public UserProfile() {
	}

	public UserProfile(Long id, String userName) {
		this.id = id;
		this.userName = userName;
	}

	public Long getID() {
		return id;
	}

	public String getUserName() {
		return userName;
	}

	public String getNickname() {
		return nickname;
	}

	public String getRemark() {
		return remark;
	}

	/**
	 * Returns the stored array itself, so changing its elements changes this profile.
	 */
	public String[] getTags() {
		return tags;
	}

	public Map<String, String> getExtras() {
		return extras;
	}
}
