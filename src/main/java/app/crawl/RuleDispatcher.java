/*
 * Routes a crawl node to one handler in a fixed list, chosen by the node's current part, which is
 * read as a list position. Each call consumes one part and passes this dispatcher to the handler,
 * so the handler can dispatch the node again for its next part.
 */
package app.crawl;

import com.evsaro.crawler.bean.CrawlNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RuleDispatcher implements NodeHandler {
	private List<HandlerWrapper<CrawlNode>> handlers;
	
	public RuleDispatcher(ServiceLocator serviceLocator){
		handlers = new ArrayList<HandlerWrapper<CrawlNode>>();
		CrawlProviders providers = serviceLocator.getCrawlProviders();
		// List order is the routing table: part "0" reaches the page store and "15" the link
		// store, so reordering changes every rule's meaning.
		handlers.add(providers.getPageStore());
		handlers.add(providers.getImageStore());
		handlers.add(providers.getPageCache());
		handlers.add(providers.getDataStore());
		handlers.add(providers.getUrlCache());
		handlers.add(providers.getTagStore());
		
		handlers.add(providers.getFileCache());
		handlers.add(providers.getScriptCache());
		handlers.add(providers.getLinkCache());
		handlers.add(providers.getImageCache());
		handlers.add(providers.getMetaCache());
		handlers.add(providers.getStyleCache());
		handlers.add(providers.getHeaderCache());
		handlers.add(providers.getRecordCache());
		handlers.add(providers.getTextCache());
		handlers.add(providers.getLinkStore());
	}
	
	public void dispatch(CrawlNode node, List<CrawlNode> cycle, List<List<CrawlNode>> log, Map<String, String> context) {
		String[] parts = node.getParts();
		// Once every part is consumed, the chain ends.
		if(parts.length <= node.getIndex())
			return;
		// A non-numeric part throws NumberFormatException, and a number outside 0 to 15 throws
		// IndexOutOfBoundsException.
		int handlerIndex = Integer.parseInt(parts[node.getIndex()]);
		context.put("this", node.getValue() == null ? "" : node.getValue());
		// The index advances before handling, so a callback into dispatch reads the next part.
		node.setIndex(node.getIndex() + 1);
		HandlerWrapper<CrawlNode> handler = handlers.get(handlerIndex);
		handler.handle(node, cycle, log, context, this);
	}

	@Override
	public void dispatchNode(Object node, List cycle, List log, Map context) {
		dispatch((CrawlNode)node, cycle, log, context);
	}
}
