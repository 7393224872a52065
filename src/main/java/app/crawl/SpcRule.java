package app.crawl;

import java.io.Serializable;

/**
 * A cached Spc rule.
 */
public class SpcRule implements Serializable {
	/**
	 * Kept fixed so cached instances still deserialize after compatible changes.
	 */
	private static final long serialVersionUID = 1L;
}
