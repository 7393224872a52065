package app.crawl;

/**
 * A session as listed in JSON: its id, name and its URLs as a JSON string.
 */
public class SessionDto {
	private Long id;
	private String name;
	/**
	 * The URLs as already serialised JSON, so they appear as a string inside the outer JSON.
	 */
	private String sessionUrlJson;

	public void setId(Long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSessionUrlJson(String sessionUrlJson) {
		this.sessionUrlJson = sessionUrlJson;
	}
}
