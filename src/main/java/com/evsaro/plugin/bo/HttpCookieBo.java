package com.evsaro.plugin.bo;

import java.io.Serializable;

/**
 * One cookie handed to plugins: a name and a value.
 */
public class HttpCookieBo implements Serializable {
	/**
	 * A fixed serial version keeps serialized cookies readable after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = 1L;

	private String name;
	private String value;

	public HttpCookieBo(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
