package com.evsaro.crawler.bean;

/**
 * A value with the handlers it passes through: parts holds their numbers, index the next one.
 */
public class CrawlNode extends CrawlBean {
	private final String[] parts;
	/**
	 * Starts at 0, pointing at parts[0]; setIndex accepts any int.
	 */
	private int index;

	public CrawlNode(String value, String[] parts) {
		super(value);
		this.parts = parts;
	}

	public String[] getParts() {
		return parts;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
