package app.crawl;

import java.util.List;
import java.util.Map;

/**
 * Sends a crawl node on to its handler.
 */
public interface NodeHandler {
	/**
	 * Raw types, so the element types of node, cycle, log and context are not checked at compile
	 * time.
	 */
	void dispatchNode(Object node, List cycle, List log, Map context);
}
