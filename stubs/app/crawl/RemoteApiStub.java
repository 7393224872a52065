package app.crawl;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;

/**
 * Stand-in for the remote API server that hands crawl forms to crawl nodes. It answers a request
 * whose md5 parameter (in the query or a form body) names a file FOLDER/MD5.json with that file,
 * and anything else with 404.
 * Start: java -cp target/classes app.crawl.RemoteApiStub PORT FOLDER
 */
public final class RemoteApiStub {
	private RemoteApiStub() {
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Serving crawl forms from " + args[1] + " on port " + args[0]);
	}

	public static HttpServer start(int port, final File folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String query = exchange.getRequestURI().getRawQuery();
				if ("POST".equals(exchange.getRequestMethod())) {
					query = read(exchange.getRequestBody());
				}
				String md5 = null;
				for (String pair : query == null ? new String[0] : query.split("&")) {
					if (pair.startsWith("md5=")) {
						md5 = URLDecoder.decode(pair.substring(4), "UTF-8");
					}
				}
				File form = new File(folder, md5 + ".json");
				byte[] body = md5 != null && md5.matches("[\\w-]+") && form.isFile() ? Files.readAllBytes(form.toPath()) : null;
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
				exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
				OutputStream out = exchange.getResponseBody();
				if (body != null) {
					out.write(body);
				}
				out.close();
			}
		});
		server.start();
		return server;
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[1024];
		for (int len; (len = in.read(b)) != -1;) {
			out.write(b, 0, len);
		}
		return out.toString("UTF-8");
	}
}
