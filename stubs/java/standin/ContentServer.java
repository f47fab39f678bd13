// Stand-in for the app's content backend (api.php), run on loopback for the start and the tests.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** Serves categories, ads, posts, search, lives and the schedule from /standin/content.json. */
public class ContentServer {
	private static ContentServer running;

	private final HttpServer server;
	private final JSONObject content;
	private final Map<String, String> parentOf = new HashMap<String, String>();

	private ContentServer() throws Exception {
		content = new JSONObject(read("/standin/content.json"));
		JSONArray cats = content.optJSONArray("categories");
		for (int i = 0; i < cats.length(); i++) {
			JSONObject c = cats.optJSONObject(i);
			JSONArray kids = c.optJSONArray("chirld");
			for (int j = 0; kids != null && j < kids.length(); j++)
				parentOf.put(kids.optJSONObject(j).optString("id"), c.optString("id"));
		}
		server = Http.open("/api.php", this::answer);
	}

	/** Starts the server once; later calls return the same running instance. */
	public static synchronized ContentServer start() {
		if (running == null) {
			try {
				running = new ContentServer();
			} catch (Exception e) {
				throw new IllegalStateException("ContentServer could not start", e);
			}
		}
		return running;
	}

	/** The base the app appends "act=..." to, e.g. http://127.0.0.1:PORT/api.php? */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/api.php?";
	}

	private JSONObject answer(Map<String, String> q, HttpExchange ex) throws Exception {
		String act = q.containsKey("act") ? q.get("act") : "";
		if (act.equals("sidebarcategory"))
			return data(content.optJSONArray("categories"));
		if (act.equals("getads"))
			return data(content.optJSONArray("ads"));
		if (act.equals("lives"))
			return data(content.optJSONArray("lives"));
		if (act.equals("schedule"))
			return data(content.optJSONArray("schedule"));
		if (act.equals("posts"))
			return data(page(posts(q.get("cid"), null), q, "home".equals(q.get("page"))));
		if (act.equals("search"))
			return data(page(posts(null, q.containsKey("q") ? q.get("q") : ""), q, false));
		if (act.equals("post"))
			return post(q.get("id"));
		return Http.status(1, "Yêu cầu không hợp lệ");
	}

	/** Posts of a category (or of its children), or whose title holds the search text. */
	private List<JSONObject> posts(String cid, String search) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray all = content.optJSONArray("posts");
		for (int i = 0; i < all.length(); i++) {
			JSONObject p = all.optJSONObject(i);
			String pc = p.optString("cid");
			if (cid != null && !cid.isEmpty() && !cid.equals(pc) && !cid.equals(parentOf.get(pc)))
				continue;
			if (search != null && !lower(p.optString("title")).contains(lower(search)))
				continue;
			list.add(p);
		}
		return list;
	}

	/** Page p (from 1) of limit rows (20 by default), each row a short post. */
	private JSONArray page(List<JSONObject> list, Map<String, String> q, boolean home) throws Exception {
		int p = Math.max(1, Http.number(q.get("p"), 1));
		int limit = Http.number(q.get("limit"), 20);
		if (limit < 1)
			limit = 20;
		JSONArray rows = new JSONArray();
		for (int i = (p - 1) * limit; i < list.size() && i < p * limit; i++) {
			JSONObject s = list.get(i);
			JSONObject row = new JSONObject();
			row.put("id", s.optString("id"));
			row.put("title", s.optString("title"));
			row.put("avatar", s.optString("avatar"));
			row.put("views", s.optString("views"));
			row.put("typeview", home && i == 0 ? "banner" : "normal");
			rows.put(row);
		}
		return rows;
	}

	private JSONObject post(String id) throws Exception {
		JSONArray all = content.optJSONArray("posts");
		for (int i = 0; i < all.length(); i++) {
			JSONObject s = all.optJSONObject(i);
			if (!s.optString("id").equals(id))
				continue;
			JSONObject d = new JSONObject();
			d.put("id", s.optString("id"));
			d.put("cid", s.optString("cid"));
			d.put("title", s.optString("title"));
			d.put("avatar", s.optString("avatar"));
			d.put("views", s.optString("views"));
			d.put("summary", s.optString("summary"));
			d.put("date", s.optString("date"));
			d.put("set", content.optJSONObject("sets").optJSONArray(s.optString("sets")));
			return new JSONObject().put("data", d);
		}
		JSONObject none = Http.status(1, "Không tìm thấy bài viết");
		none.put("data", JSONObject.NULL);
		return none;
	}

	private static JSONObject data(JSONArray rows) throws Exception {
		return new JSONObject().put("data", rows == null ? new JSONArray() : rows);
	}

	private static String lower(String s) {
		return s.toLowerCase(Locale.ROOT);
	}

	private static String read(String resource) throws Exception {
		InputStream in = ContentServer.class.getResourceAsStream(resource);
		if (in == null)
			throw new IllegalStateException(resource + " is not on the class path");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		in.close();
		return out.toString("UTF-8");
	}
}
