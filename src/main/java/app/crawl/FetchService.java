/*
 * Builds one HttpURLConnection per request. For GET, the url-encoded params are appended to the
 * url; for POST, they are sent as a form body. The whole body is read, from the error stream for
 * codes of 400 and up, and decoded with the charset named in Content-Type. execute throws on I/O
 * failure, executeChecked also throws on codes outside 200 to 299, and executeSafe logs the
 * failure and returns null.
 */
package app.crawl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fetches pages over HTTP, following redirects; the page is read in the response's charset, else
 * UTF-8.
 */
public class FetchService implements HttpExecutor {
	/**
	 * Captures the value after charset=, allowing an opening quote, so "text/html;
	 * charset=ISO-8859-1" gives ISO-8859-1.
	 */
	private static final Pattern CHARSET = Pattern.compile("charset=\"?([\\w.:-]+)", Pattern.CASE_INSENSITIVE);

	public CrawlResult fetch(CrawlJob job, String url, boolean post, Map<String, String> headers,
			Map<String, String> params) throws IOException {
		return execute(new HttpRequest(url, post, headers, params));
	}

	@Override
	public CrawlResult execute(HttpRequest request) throws IOException {
		String query = encode(request.getParams());
		String url = request.getUrl();
		if (!request.isPost() && query != null) {
			// Joins with & when the url already has a query, so "a?x=1" with the param y=2 becomes
			// "a?x=1&y=2".
			url += (url.indexOf('?') < 0 ? "?" : "&") + query;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setInstanceFollowRedirects(true);
		if (request.getHeaders() != null) {
			for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
				conn.setRequestProperty(h.getKey(), h.getValue());
			}
		}
		if (request.isPost()) {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			// The body has to be written before getResponseCode, which sends the request.
			out.write((query == null ? "" : query).getBytes("UTF-8"));
			out.close();
		}
		int code = conn.getResponseCode();
		// getErrorStream can be null, as when the error response has no body; the null check below
		// then leaves the body empty.
		InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
		String charset = "UTF-8";
		if (conn.getContentType() != null) {
			Matcher m = CHARSET.matcher(conn.getContentType());
			if (m.find()) {
				charset = m.group(1);
			}
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (in != null) {
			byte[] b = new byte[4096];
			for (int len; (len = in.read(b)) != -1;) {
				body.write(b, 0, len);
			}
			in.close();
		}
		// conn.getURL() is read after the response, so it gives the url reached after redirects.
		return new CrawlResult(code, conn.getResponseMessage(), body.toString(charset), conn.getURL().toString());
	}

	@Override
	public CrawlResult executeChecked(HttpRequest request) throws IOException {
		CrawlResult result = execute(request);
		if (result.getResponseCode() < 200 || result.getResponseCode() > 299) {
			throw new IOException(request.getUrl() + " answered " + result.getResponseCode() + " " + result.getResponseMessage());
		}
		return result;
	}

	/**
	 * @return the page, or null when it cannot be fetched
	 */
	@Override
	public CrawlResult executeSafe(HttpRequest request) {
		try {
			return execute(request);
		} catch (IOException e) {
			ErrorLog.logError(e);
			return null;
		}
	}

	private static String encode(Map<String, String> params) throws IOException {
		if (params == null || params.isEmpty()) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> p : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			// A null parameter value makes URLEncoder.encode throw.
			sb.append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(p.getValue(), "UTF-8"));
		}
		return sb.toString();
	}
}
