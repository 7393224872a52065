package app.crawl;

import java.io.Serializable;

/**
 * A cached Dlc rule.
 */
public class DlcRule implements Serializable {
	private static final long serialVersionUID = 1L;
}
