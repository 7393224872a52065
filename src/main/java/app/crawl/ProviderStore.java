package app.crawl;

import com.evsaro.crawler.bean.CrawlNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A node handler that keeps the nodes it handles, adds each to the cycle and hands it back to the
 * dispatcher for its next part.
 */
public abstract class ProviderStore<T> implements HandlerWrapper<CrawlNode> {
	protected final ServiceLocator context;
	/**
	 * Guarded by this; read only through getNodes.
	 */
	private final List<CrawlNode> nodes = new ArrayList<CrawlNode>();

	protected ProviderStore() {
		this(null);
	}

	protected ProviderStore(ServiceLocator context) {
		this.context = context;
	}

	public synchronized List<CrawlNode> getNodes() {
		// A copy, so callers can iterate while other threads keep adding.
		return new ArrayList<CrawlNode>(nodes);
	}

	@Override
	public void handle(CrawlNode node, List<CrawlNode> cycle, List<List<CrawlNode>> log, Map<String, String> context,
			RuleDispatcher dispatcher) {
		// Here context is the map parameter, which hides the locator field.
		synchronized (this) {
			nodes.add(node);
		}
		// The node joins the cycle before dispatch, so the dispatcher sees it there; cycle is not
		// under the lock.
		cycle.add(node);
		dispatcher.dispatch(node, cycle, log, context);
	}
}
