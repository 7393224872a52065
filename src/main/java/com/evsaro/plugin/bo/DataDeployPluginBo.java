/*
 * Immutable carrier handed to a DataDeployPlugin, holding the plugin's configuration map and the
 * crawled page's URL, HTML, response code, headers and request parameters. The constructor stores
 * each reference as given, so the maps are shared with the caller rather than copied.
 */
package com.evsaro.plugin.bo;

import java.util.Map;

/**
 * What a deploy plugin is handed: its configuration and the crawled page.
 */
public class DataDeployPluginBo {
	private final Map<String, String> config;
	private final String url;
	private final String html;
	/**
	 * Boxed, so a missing response code is null rather than zero.
	 */
	private final Integer code;
	private final Map<String, String> headers;
	private final Map<String, String[]> params;

	public DataDeployPluginBo(Map<String, String> config, String url, String html, Integer code,
			Map<String, String> headers, Map<String, String[]> params) {
		this.config = config;
		this.url = url;
		this.html = html;
		this.code = code;
		this.headers = headers;
		this.params = params;
	}

	public Map<String, String> getConfig() {
		return config;
	}

	public String getUrl() {
		return url;
	}

	public String getHtml() {
		return html;
	}

	public Integer getCode() {
		return code;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public Map<String, String[]> getParams() {
		return params;
	}
}
