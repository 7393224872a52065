package com.evsaro.crawler.bean;

import java.io.Serializable;

/**
 * One field of a crawled item: the rule's name and the text it found.
 */
public class DataBean implements Serializable {
	/**
	 * Kept fixed so serialized fields still read back after compatible class changes.
	 */
	private static final long serialVersionUID = 1L;

	private String name;
	private String value;

	public DataBean(String name, String value) {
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
