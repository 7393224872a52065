/*
 * Three ways to run an HttpRequest to a CrawlResult; executeSafe declares no IOException.
 */
package app.crawl;

import java.io.IOException;

public interface HttpExecutor {
	CrawlResult execute(HttpRequest request) throws IOException;
	
	CrawlResult executeChecked(HttpRequest request) throws IOException;

	CrawlResult executeSafe(HttpRequest request);
}
