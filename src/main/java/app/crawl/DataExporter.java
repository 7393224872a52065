/*
 * Keeps the ServiceLocator it is given for its export work.
 */
package app.crawl;

/**
 * Exports crawled data.
 */
public class DataExporter {
	private final ServiceLocator context;

	public DataExporter(ServiceLocator context) {
		this.context = context;
	}
}
