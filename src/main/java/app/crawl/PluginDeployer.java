/*
 * Loads a data-deploy plugin class named by the session's user profile, creates an instance and
 * runs it on one fetched page. If the class cannot be loaded yet, the profile's tag archives are
 * loaded into the plugin class loader and the lookup is retried once. Every outcome comes back as
 * a String: the plugin's result, a bundled error message or an exception message.
 */
package app.crawl;

import com.evsaro.plugin.DataDeployPlugin;
import com.evsaro.plugin.bo.DataDeployPluginBo;

import java.util.Map;

/**
 * 通过 {@link com.evsaro.plugin.DataDeployPlugin} 插件部署数据。
 *
 */
public final class PluginDeployer extends AbstractDeployer {

	/*
	 * ------------------------------------------------------------------------
	 * 
	 * DEPLOYER
	 * ------------------------------------------------------------------------
	 */
	@SuppressWarnings("unchecked")
	public String deployPlugin(final ServiceLocator context, final Long sessionId, final String url, final String html,
			final Integer code, final Map<String, String> headers, final Map<String, String[]> params, final String childUrl) {
		// The profile's fields carry the plugin setup: tags list the dependency archives, the user
		// name holds an archive path, the nickname is the class name and the extras are the plugin
		// config.
		UserProfile profile = loadProfile(sessionId);
		String[] deps = profile.getTags();
		String clazzGroup = profile.getUserName();
		String clazzName = profile.getNickname();
		// 配置参数
		Map<String, String> config = profile.getExtras();
		Class<?> cls = null;
		PluginClassLoader classLoader = context.getPluginService().getClassLoader();
		try {
			cls = classLoader.loadClass(clazzName);
		} catch (ClassNotFoundException ignore) {
			// ignore
		}
		DataDeployPlugin plugin;
		try {
			if (cls == null) {
				// 类尚未加载时，先加载插件依赖的归档再重试
				String path = clazzGroup.substring(0, clazzGroup.indexOf("plugin/") - 1);
				for (String name : deps) {
					classLoader.loadArchive(context, path + name);
				}
				try {
					cls = classLoader.loadClass(clazzName);
				} catch (ClassNotFoundException ignore) {
					// ignore
				}
				if (cls == null) {
					return MessageBundle.getMessage("plugin.data.deploy.errors");
				}
			}
			// This needs a public no-argument constructor, and any instantiation or cast failure
			// is logged and its message returned.
			plugin = (DataDeployPlugin) cls.newInstance();
		} catch (Exception cause) {
			ErrorLog.error(MessageBundle.getMessage("plugin.data.deploy.errors"), cause);
			return cause.getMessage();
		}
		try {
			return plugin.execute(new DataDeployPluginBo(config, url, html, code, headers, params));
		} catch (Exception e) {
			// Plugin failures are logged with the profile remark and the child URL, not rethrown.
			CrawlLog.error("Deploy failure, in plugin '" + profile.getRemark() + "', url:" + childUrl + ", log:" + e.getMessage());
			return e.getMessage();
		}
	}
}
