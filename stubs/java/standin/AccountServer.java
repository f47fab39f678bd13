// Stand-in for the account and live-pay service (app.php): sign-in and billing, run on loopback for the start and the tests.
package standin;

import com.ixtaren.variables.TempData;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Members live in memory. Every action checks app_id and the token md5(app_id + action + params +
 * api key). Paying never succeeds here: a channel only becomes paid through markPaid.
 */
public class AccountServer {
	private static AccountServer running;
	private static final List<JSONObject> members = new ArrayList<JSONObject>();
	private static final Set<String> paid = new HashSet<String>();
	private static int nextId = 1;

	private final HttpServer server;

	private AccountServer() throws Exception {
		server = Http.open("/app.php", this::answer);
	}

	/** Starts the server once; later calls return the same running instance. */
	public static synchronized AccountServer start() {
		if (running == null) {
			try {
				running = new AccountServer();
			} catch (Exception e) {
				throw new IllegalStateException("AccountServer could not start", e);
			}
		}
		return running;
	}

	/** The service address the app appends "?app_id=..." to, e.g. http://127.0.0.1:PORT/app.php */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/app.php";
	}

	/** Lets the member with this key watch the channel (the only way a channel gets paid). */
	public static synchronized void markPaid(String memberKey, String channelId) {
		paid.add(memberKey + "\n" + channelId);
	}

	/** Forgets all members and paid channels. */
	public static synchronized void reset() {
		members.clear();
		paid.clear();
		nextId = 1;
	}

	private JSONObject answer(Map<String, String> q, HttpExchange ex) throws Exception {
		synchronized (AccountServer.class) {
			String action = get(q, "action");
			if (!get(q, "app_id").equals(String.valueOf(TempData.f5_app_id)))
				return Http.status(1, "Ứng dụng không hợp lệ");
			if (action.equals("member_login")) {
				String user = q.containsKey("params_email") ? get(q, "params_email") : get(q, "params_phone");
				if (!tokenOk(q, user, get(q, "params_password")))
					return badToken();
				return login(q, user);
			}
			if (action.equals("member_register")) {
				if (!tokenOk(q, get(q, "params_email"), get(q, "params_phone"), get(q, "params_password")))
					return badToken();
				return register(get(q, "params_email"), get(q, "params_phone"), get(q, "params_password"));
			}
			if (action.equals("live_url_token")) {
				String key = get(q, "params_memberkey"), channel = get(q, "params_channelid");
				if (!tokenOk(q, get(q, "params_phoneid"), key, channel))
					return badToken();
				if (member("member_key", key) == null)
					return Http.status(1, "Tài khoản không tồn tại");
				if (!paid.contains(key + "\n" + channel))
					return Http.status(2, "Bạn chưa mua kênh này");
				JSONObject data = new JSONObject();
				data.put("stream_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/stream/" + channel + ".m3u8");
				JSONObject o = new JSONObject();
				o.put("status", 0);
				o.put("data", data);
				return o;
			}
			if (action.equals("live_pay_confirm")) {
				if (!tokenOk(q, get(q, "params_memberkey"), get(q, "params_channelid")))
					return badToken();
				return Http.status(2, "Tài khoản của bạn không đủ Fcoin để xem kênh này");
			}
			return Http.status(1, "Hành động không hợp lệ");
		}
	}

	private JSONObject login(Map<String, String> q, String user) throws Exception {
		JSONObject m = member(q.containsKey("params_email") ? "email" : "telephone", user);
		if (m == null || user.isEmpty() || !m.optString("password").equals(get(q, "params_password")))
			return Http.status(1, "Sai thông tin đăng nhập");
		return ok("Đăng nhập thành công", m);
	}

	private JSONObject register(String email, String phone, String password) throws Exception {
		if (email.isEmpty() || phone.isEmpty() || password.isEmpty())
			return Http.status(1, "Vui lòng nhập đầy đủ thông tin");
		if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
			return Http.status(1, "Email không hợp lệ");
		if (member("email", email) != null)
			return Http.status(1, "Email đã được sử dụng");
		if (member("telephone", phone) != null)
			return Http.status(1, "Số điện thoại đã được sử dụng");
		String id = String.valueOf(nextId++);
		JSONObject m = new JSONObject();
		m.put("id", id);
		m.put("email", email);
		m.put("telephone", phone);
		m.put("password", password);
		m.put("member_name", email.substring(0, email.indexOf('@')));
		m.put("member_key", md5("member" + id + email + System.nanoTime()));
		m.put("fcoin", "0");
		m.put("join_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		m.put("pin", false);
		m.put("ip_address", "127.0.0.1");
		members.add(m);
		return ok("Đăng ký thành công", m);
	}

	/** status 0 and the member without the password. */
	private static JSONObject ok(String mss, JSONObject m) throws Exception {
		JSONObject user = new JSONObject(m.toString());
		user.remove("password");
		JSONObject o = new JSONObject();
		o.put("status", 0);
		o.put("mss", mss);
		o.put("data", user);
		return o;
	}

	private static JSONObject member(String field, String value) {
		for (JSONObject m : members)
			if (field.equals("email") ? m.optString(field).equalsIgnoreCase(value) : m.optString(field).equals(value))
				return m;
		return null;
	}

	/** The token must be md5(app_id + action + params in the app's order + api key). */
	private static boolean tokenOk(Map<String, String> q, String... params) throws Exception {
		StringBuilder sb = new StringBuilder().append(TempData.f5_app_id).append(get(q, "action"));
		for (String p : params)
			sb.append(p);
		sb.append(TempData.f5_app_apikey);
		return md5(sb.toString()).equals(get(q, "token"));
	}

	private static JSONObject badToken() throws Exception {
		return Http.status(1, "Token không hợp lệ");
	}

	private static String get(Map<String, String> q, String name) {
		String v = q.get(name);
		return v == null ? "" : v;
	}

	/** Lower-case hex MD5 of the UTF-8 bytes, like Helper.MD5. */
	static String md5(String s) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8")))
			hex.append(String.format("%02x", b));
		return hex.toString();
	}
}
