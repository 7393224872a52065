package app.crawl;

import java.util.List;
import java.util.Map;

/**
 * Handles one part of a crawl node.
 */
public interface HandlerWrapper<N> {
	/**
	 * ProviderStore adds the node to cycle and passes cycle, log and context on to dispatcher.
	 */
	void handle(N node, List<N> cycle, List<List<N>> log, Map<String, String> context, RuleDispatcher dispatcher);
}
