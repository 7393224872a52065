package com.evsaro.plugin;

import com.evsaro.plugin.bo.DataDeployPluginBo;

/**
 * A plugin that deploys a crawled page's data; its answer is the deploy result.
 */
public interface DataDeployPlugin {
	/**
	 * A thrown exception's message comes back as the deploy result, as FeedDeployTest shows with
	 * "no page".
	 */
	String execute(DataDeployPluginBo bo) throws Exception;
}
