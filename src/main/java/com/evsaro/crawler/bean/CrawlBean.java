package com.evsaro.crawler.bean;

/**
 * A value met while crawling.
 */
public class CrawlBean {
	private String value;

	/**
	 * value is kept as given, and null is accepted.
	 */
	public CrawlBean(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
