/*
 * StubServer: the stand-in for the app's REST server (https://www.app.example), which can't be had.
 * Tests and the start command run it in their own JVM; the app reaches it unchanged, because a
 * hosts file given to the JVM (-Djdk.net.hosts.file) maps www.app.example and gto.app.example to
 * 127.0.0.1, and the app checks certificates against the system's trusted ones (its
 * SystemTrustManager delegates to them), into which the build writes this server's certificate as
 * a trust store (-Djavax.net.ssl.trustStore).
 *
 * Start: StubServer.start() from a test or launcher (a second call, also from another class
 * loader, does nothing), or `java -cp <classes>:<gson> stubserver.StubServer`. It listens on
 * <-Dstubserver.host, default 127.0.0.1>:<-Dstubserver.port, default 443> with TLS from the JKS
 * keystore at -Dserver.keystore (store and key password "changeit"), and keeps its state in
 * memory, seeded from the class-path resource /stubserver/seed.json (stubs/server/data).
 *
 * Protocol: the app POSTs {"req": {...}, "sys": {...}} to each path (WebViews GET with query
 * parameters, read into the same req map). Every reply is HTTP 200 JSON: {"res": payload} or
 * {"error": {"code": ..., "info": ...}} (404 for a GET of an unknown path); a page (a handler's
 * plain string) is sent as HTML, and a raw handler's reply (an image, a redirect) as it is.
 * Signing in sets the cookie PHPSESSID, which ties later requests to the member (Session).
 *
 * Adding a path: write a Handler `(Session, JsonObject req) -> JsonElement payload` (throw
 * ApiError for an error reply) in the handler class of its area and add
 * `StubServer.route("/path", ...)` to that class's register(); a new class's register() goes
 * into the static block below. A path that answers no JSON (a file, a redirect), needs the raw
 * request body (an upload), or is a whole tree of addresses, gets a RawHandler through `StubServer.raw("/path", ...)` instead.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class StubServer {
	/** System property set once the server listens: its port. Every class loader sees it. */
	static final String RUNNING = "stubserver.running";
	/** System property holding a Supplier<String> of the state as JSON, a JDK type that every class loader can call. */
	static final String STATE = "stubserver.state";

	/** Where the stand-in's pay pages send the app when the user leaves them (PayWebActivity's finish URL). */
	private static final String FINISH_URL = "http://payment.example/finishpay";

	private static final Map<String, Handler> ROUTES = new HashMap<>();
	private static final Map<String, RawHandler> RAW_ROUTES = new HashMap<>();
	private static final Map<String, Session> SESSIONS = new HashMap<>();
	private static final Object LOCK = new Object();
	private static final SecureRandom RANDOM = new SecureRandom();
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	/** The state: the seed, changed in place by the handlers (always under LOCK). */
	private static JsonObject data;
	private static int port;

	static {
		ParamHandlers.register();
		MemberHandlers.register();
		TeacherHandlers.register();
		OrderHandlers.register();
		AccountHandlers.register();
		CouponHandlers.register();
		NeedOrderHandlers.register();
		ChatHandlers.register();
		ProfileHandlers.register();
	}

	private StubServer() {
	}

	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("StubServer on https://" + System.getProperty("stubserver.host", "127.0.0.1") + ":" + port());
		Thread.currentThread().join();
	}

	public static synchronized void start() {
		synchronized (System.getProperties()) {
			if (System.getProperty(RUNNING) != null)
				return;
			String keystore = System.getProperty("server.keystore");
			if (keystore == null)
				throw new IllegalStateException("StubServer: -Dserver.keystore=<JKS file> is not set");
			port = Integer.getInteger("stubserver.port", 443);
			try {
				data = seed();
				HttpsServer server = HttpsServer.create(new InetSocketAddress(System.getProperty("stubserver.host", "127.0.0.1"), port), 0);
				server.setHttpsConfigurator(new HttpsConfigurator(sslContext(keystore)));
				server.setExecutor(Executors.newCachedThreadPool(r -> {
					Thread t = new Thread(r, "stubserver");
					t.setDaemon(true);
					return t;
				}));
				server.createContext("/", StubServer::exchange);
				// The dispatcher thread inherits daemon from the thread that starts the server, so
				// the server never keeps the JVM alive.
				Thread starter = new Thread(server::start);
				starter.setDaemon(true);
				starter.start();
				starter.join();
				port = server.getAddress().getPort();
			} catch (IOException | GeneralSecurityException | InterruptedException e) {
				throw new IllegalStateException("StubServer can't start on port " + port, e);
			}
			System.setProperty(RUNNING, String.valueOf(port));
			System.getProperties().put(STATE, (Supplier<String>) () -> {
				synchronized (LOCK) {
					return GSON.toJson(data);
				}
			});
		}
	}

	/** Registers the handler of a path; a trailing slash does not count. */
	static void route(String path, Handler handler) {
		ROUTES.put(normalize(path), handler);
	}

	/** Registers the raw handler of a path and of every path under it. */
	static void raw(String path, RawHandler handler) {
		RAW_ROUTES.put(normalize(path), handler);
	}

	/** Answers a path from the path, the request's req map and its raw body, with the reply as it goes out. */
	@FunctionalInterface
	interface RawHandler {
		Raw handle(Session session, String path, JsonObject req, byte[] body);
	}

	/** A reply as it goes out: its HTTP status, content type and bytes, and for a redirect its location. */
	record Raw(int status, String type, byte[] body, String location) {
		static Raw html(String page) {
			return new Raw(200, "text/html; charset=utf-8", page.getBytes(UTF_8), null);
		}

		static Raw json(JsonObject reply) {
			return new Raw(200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(UTF_8), null);
		}

		static Raw redirect(String location) {
			return new Raw(302, "text/html; charset=utf-8", new byte[0], location);
		}
	}

	// ---- for tests in the same JVM: copies of the state, also when another class loader started the server

	public static JsonObject state() {
		Object state = System.getProperties().get(STATE);
		if (!(state instanceof Supplier))
			throw new IllegalStateException("StubServer is not running");
		return JsonParser.parseString(((Supplier<?>) state).get().toString()).getAsJsonObject();
	}

	/** The member with this mobile, or null. */
	public static JsonObject member(String mobile) {
		return find(state().getAsJsonArray("members"), "mobile", mobile);
	}

	public static int port() {
		return Integer.parseInt(System.getProperty(RUNNING));
	}

	// ---- for handlers: the live state and helpers

	/** The state's object under this key. */
	static JsonObject obj(String key) {
		return data.getAsJsonObject(key);
	}

	/** The first object in the state's array `collection` whose `key` reads as `value`, or null. */
	static JsonObject find(String collection, String key, String value) {
		return find(data.getAsJsonArray(collection), key, value);
	}

	/** The state's array under this key (empty when absent). */
	static JsonArray array(String key) {
		JsonArray a = data.getAsJsonArray(key);
		return a == null ? new JsonArray() : a;
	}

	/** The app-facing address of a stored path such as "/upload/x.png"; "" stays "". */
	static String url(String path) {
		return path.isEmpty() || path.startsWith("http") ? path : baseUrl() + path;
	}

	/** A value as an amount, or zero when absent or not a number. */
	static BigDecimal decimal(JsonObject o, String key) {
		try {
			return new BigDecimal(str(o, key).trim());
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
	}

	/** An amount as the app shows it: two decimals. */
	static String money(BigDecimal amount) {
		return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/** The id of a new item of the state's array `collection`: one above its highest `key`, and above floor. */
	static String nextId(String collection, String key, int floor) {
		int max = floor;
		for (JsonElement e : array(collection))
			max = Math.max(max, integer(e.getAsJsonObject(), key, 0));
		return String.valueOf(max + 1);
	}

	/** A list's count: the number of all its items when the request's total_need is true, else 0. */
	static int count(JsonObject req, int all) {
		return "true".equals(str(req, "total_need")) ? all : 0;
	}

	/** {"result": {id: the entry id of the state's object `table`, {} when it has none}}. */
	static JsonObject entry(String table, String id) {
		JsonObject entry = obj(table).getAsJsonObject(id);
		JsonObject result = new JsonObject();
		result.add(id, entry == null ? new JsonObject() : entry.deepCopy());
		JsonObject res = new JsonObject();
		res.add("result", result);
		return res;
	}

	/** A request value as an int, or def when absent or not a number. */
	static int integer(JsonObject o, String key, int def) {
		try {
			return Integer.parseInt(str(o, key).trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	static JsonObject memberById(String id) {
		return find("members", "id", id);
	}

	/** A value as text, however the app sent it: "" when absent or null, arrays and objects as JSON. */
	public static String str(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		if (e == null || e.isJsonNull())
			return "";
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	/** {"result": value}, the reply of a call that succeeds or not. */
	static JsonObject result(boolean value) {
		JsonObject res = new JsonObject();
		res.addProperty("result", value);
		return res;
	}

	/** The teacher with this id (live state), or error 500. */
	static JsonObject teacher(String id) {
		JsonObject teacher = find("teachers", "id", id);
		if (teacher == null)
			throw new ApiError("500", "老师不存在");
		return teacher;
	}

	/** The items start_record to end_record of the request (from 1; records 1 to size when not given). */
	static JsonArray page(List<? extends JsonElement> items, JsonObject req, int size) {
		int start = Math.max(1, integer(req, "start_record", 1));
		int end = Math.max(start - 1, integer(req, "end_record", start + size - 1));
		JsonArray list = new JsonArray();
		for (int i = start - 1; i < Math.min(end, items.size()); i++)
			list.add(items.get(i));
		return list;
	}

	/** An HTML page of the title and body. */
	static String page(String title, String body) {
		return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>";
	}

	/** A payment page whose one link leads to the finish address, at which PayWebActivity closes. */
	static String payPage(String title, String text, String orderId) {
		return page(title, "<h3>" + title + "</h3><p>" + text + "</p><a href=\"" + FINISH_URL + "?order_id=" + orderId + "\">完成</a>");
	}

	/** AlipayOrder: an order for the Alipay client to sign and pay (the stand-in's sign: SHA-256 of the trade number and fee). */
	static JsonObject alipayOrder(String tradeNo, String subject, String body, String fee) {
		JsonObject order = new JsonObject();
		order.addProperty("partner", "2088000000000000");
		order.addProperty("seller_id", "pay@app.example");
		order.addProperty("out_trade_no", tradeNo);
		order.addProperty("subject", subject);
		order.addProperty("body", body);
		order.addProperty("total_fee", fee);
		order.addProperty("notify_url", baseUrl() + "/rest_order/alipaynotify");
		try {
			order.addProperty("sign", HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest((tradeNo + fee).getBytes(UTF_8))));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		order.addProperty("sign_type", "RSA");
		return order;
	}

	/** This server's address as the app sees it. */
	static String baseUrl() {
		return "https://www.app.example" + (port == 443 ? "" : ":" + port);
	}

	static String newToken() {
		return new BigInteger(130, RANDOM).toString(32);
	}

	private static JsonObject find(JsonArray items, String key, String value) {
		for (JsonElement e : items)
			if (e.isJsonObject() && str(e.getAsJsonObject(), key).equals(value))
				return e.getAsJsonObject();
		return null;
	}

	// ---- the exchange

	private static void exchange(HttpExchange ex) throws IOException {
		try (ex) {
			String path = normalize(ex.getRequestURI().getPath());
			byte[] body = ex.getRequestBody().readAllBytes();
			JsonObject req = request(body, ex.getRequestURI().getRawQuery());
			Raw reply;
			synchronized (LOCK) {
				Session session = session(String.join(";", ex.getRequestHeaders().getOrDefault("Cookie", List.of())));
				String oldToken = session.token;
				reply = answer(path, "GET".equals(ex.getRequestMethod()), session, req, body);
				if (session.renewed) {
					SESSIONS.remove(oldToken);
					SESSIONS.put(session.token, session);
					session.renewed = false;
					ex.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + session.token + "; Path=/");
				} else if (session.token != null && session.memberId == null) {
					SESSIONS.remove(session.token);
				}
			}
			if (reply.location() != null)
				ex.getResponseHeaders().set("Location", reply.location());
			ex.getResponseHeaders().set("Content-Type", reply.type());
			ex.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
			ex.getResponseBody().write(reply.body());
		}
	}

	/**
	 * The reply of the path's handler: a raw handler's as it is, a page (a handler's plain string)
	 * as HTML, else JSON; an unknown path is an error reply, sent with 404 to a GET.
	 */
	private static Raw answer(String path, boolean get, Session session, JsonObject req, byte[] body) {
		Handler handler = ROUTES.get(path);
		RawHandler raw = null;
		for (String prefix = path; handler == null && raw == null && !prefix.isEmpty(); prefix = prefix.substring(0, prefix.lastIndexOf('/')))
			raw = RAW_ROUTES.get(prefix);
		JsonObject reply = new JsonObject();
		try {
			if (raw != null)
				return raw.handle(session, path, req, body);
			if (handler == null)
				throw new ApiError("500", "unknown path");
			JsonElement res = handler.handle(session, req);
			if (res != null && res.isJsonPrimitive() && res.getAsJsonPrimitive().isString())
				return Raw.html(res.getAsString());
			reply.add("res", res == null ? new JsonObject() : res);
		} catch (ApiError e) {
			reply.add("error", error(e.code, e.getMessage()));
		} catch (RuntimeException e) {
			System.err.println("StubServer " + path + ": " + e);
			reply.add("error", error("500", String.valueOf(e)));
		}
		Raw json = Raw.json(reply);
		return handler == null && raw == null && get ? new Raw(404, json.type(), json.body(), null) : json;
	}

	/** The body's "req" object (empty when absent or no JSON) with the query's parameters added. */
	private static JsonObject request(byte[] body, String query) {
		JsonObject req = new JsonObject();
		try {
			JsonElement json = JsonParser.parseString(new String(body, UTF_8));
			if (json.isJsonObject() && json.getAsJsonObject().get("req") instanceof JsonObject r)
				req = r;
		} catch (JsonParseException e) {
			// not JSON: only the query's parameters count
		}
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8);
				if (!key.isEmpty() && !req.has(key))
					req.addProperty(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
			}
		}
		return req;
	}

	private static Session session(String cookies) {
		for (String cookie : cookies.split(";")) {
			String[] kv = cookie.trim().split("=", 2);
			if (kv.length == 2 && kv[0].equals("PHPSESSID") && SESSIONS.containsKey(kv[1]))
				return SESSIONS.get(kv[1]);
		}
		return new Session();
	}

	private static JsonObject error(String code, String info) {
		JsonObject error = new JsonObject();
		error.addProperty("code", code);
		error.addProperty("info", info);
		return error;
	}

	private static String normalize(String path) {
		return path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
	}

	private static JsonObject seed() throws IOException {
		try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/seed.json")) {
			if (in == null)
				throw new IOException("/stubserver/seed.json is not on the class path");
			return JsonParser.parseReader(new InputStreamReader(in, UTF_8)).getAsJsonObject();
		}
	}

	private static SSLContext sslContext(String keystore) throws IOException, GeneralSecurityException {
		char[] password = "changeit".toCharArray();
		KeyStore keys = KeyStore.getInstance("JKS");
		try (InputStream in = new FileInputStream(keystore)) {
			keys.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		return ssl;
	}
}
