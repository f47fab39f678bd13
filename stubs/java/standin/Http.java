// Stand-in plumbing shared by ContentServer and AccountServer: a loopback HttpServer that answers JSON.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Serves JSON on a loopback port the system picks: each request's query is decoded into a map and
 * passed to an Answer, and any exception there becomes a fixed status-1 body, still sent with HTTP
 * 200.
 */
final class Http {
	interface Answer {
		JSONObject answer(Map<String, String> query, HttpExchange ex) throws Exception;
	}

	/** Starts a server on 127.0.0.1 at a free port, answering path with the given function. */
	static HttpServer open(String path, final Answer answer) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		server.createContext(path, new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				String body;
				try {
					body = answer.answer(query(ex.getRequestURI().getRawQuery()), ex).toString();
				} catch (Exception e) {
					body = "{\"status\":1,\"mss\":\"Lỗi máy chủ\"}";
				}
				byte[] bytes = body.getBytes("UTF-8");
				ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				ex.sendResponseHeaders(200, bytes.length);
				OutputStream out = ex.getResponseBody();
				out.write(bytes);
				out.close();
			}
		});
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "standin-http");
			t.setDaemon(true);
			return t;
		}));
		server.start();
		return server;
	}

	/** Splits a raw query string into UTF-8 decoded names and values. */
	static Map<String, String> query(String raw) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		if (raw == null)
			return q;
		for (String pair : raw.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			q.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
		return q;
	}

	static int number(String s, int fallback) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return fallback;
		}
	}

	static JSONObject status(int status, String mss) throws Exception {
		JSONObject o = new JSONObject();
		o.put("status", status);
		o.put("mss", mss);
		return o;
	}
}
