/*
 * Lets a client test extraction rules over HTTP. GET and POST share one handler, which runs the
 * submitted rulesJson either against a URL or against a stored site and rule version. It then
 * writes the resulting map as JSON text.
 */
package app.crawl;

import java.io.IOException;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RulesServlet extends HttpServlet {

	/**
	 * The locator is fetched from the registry once, when the servlet instance is created.
	 */
	private ServiceLocator context = ServiceRegistry
			.getInstance().getLocator();

	public void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		handleRules(req, resp);
	}

	public void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		handleRules(req, resp);
	}

	private void handleRules(HttpServletRequest req, HttpServletResponse resp) throws IOException {

		String strJson = null;
		Map<String, String> rulesMap = null;

		if (req.getParameter("rulesJson") != null) {

			String strRules = req.getParameter("rulesJson");

			RecordApi api = context.recordApi();

			// A missing or empty siteId or rulesVerId selects tryRules with the url parameter.
			// Only when both are present are they parsed with Long.valueOf, which throws
			// NumberFormatException on non-numeric text.
			if (req.getParameter("siteId") == null
					|| "".equals(req.getParameter("siteId"))
					|| req.getParameter("rulesVerId") == null
					|| "".equals(req.getParameter("rulesVerId"))) {

				rulesMap = api.tryRules(req.getParameter("url"), strRules);
			} else {

				Long siteId = Long.valueOf(req.getParameter("siteId"));

				Long rulesVerId = Long.valueOf(req.getParameter("rulesVerId"));

				rulesMap = api.tryVersionRules(siteId, rulesVerId, strRules);
			}

			strJson = JsonUtil.toJson(rulesMap);
		}

		resp.setContentType("text/plain");
		resp.setHeader("X-Content-Type-Options", "nosniff");
		resp.setCharacterEncoding("UTF-8");
		// Without a rulesJson parameter, the fixed body {code:"0"} is written instead.
		resp.getWriter().print(strJson != null ? strJson : "{code:\"0\"}");
		resp.getWriter().close();
	}

}
