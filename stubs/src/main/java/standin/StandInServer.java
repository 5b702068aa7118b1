/*
 * Stand-in for the app's servers, which can't be had here: search and hot keywords and episodes
 * (api.videoapp.example), the player-app list (appapi.videoapp.example), hot patches
 * (service.appservice.example), self-update (pub.appservice.example), and the image, file and stat
 * hosts whose URLs it hands out. One server answers as all of them, by the host and path of the
 * absolute request URI that a client sends to it as its HTTP proxy (the JVM's http.proxyHost /
 * http.proxyPort). Its answers are worked out from catalog.json.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public class StandInServer {
	/** The secret SignedRequest appends before hashing the sorted pairs. */
	static final String SIGN_SECRET = "YOUR_SIGN_SECRET";
	static final String IMG = "http://img.videoapp.example";
	static final String DL = "http://dl.videoapp.example";
	static final String STAT = "http://stat.videoapp.example";
	public static final int APK_SIZE = 300 * 1024;
	public static final int PATCH_SIZE = 40 * 1024;

	/** The loaded catalog; a test may change it in place. */
	public final JsonObject data;
	private final HttpServer server;
	private final Map<String, AtomicInteger> hits = new ConcurrentHashMap<String, AtomicInteger>();
	/** How many Range requests were answered in part (206). */
	public final AtomicInteger partialAnswers = new AtomicInteger();

	private StandInServer(int port) throws IOException {
		data = new Gson().fromJson(new InputStreamReader(
				StandInServer.class.getResourceAsStream("catalog.json"), StandardCharsets.UTF_8), JsonObject.class);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newFixedThreadPool(4));
		server.start();
	}

	/** Starts on the port (0 takes a free one). */
	public static StandInServer start(int port) throws IOException {
		return new StandInServer(port);
	}

	/** Points the JVM's HTTP clients at this server. */
	public StandInServer useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
		return this;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** How many requests reached the host and path of this URL. */
	public int hits(String url) {
		URI uri = URI.create(url);
		AtomicInteger n = hits.get(uri.getHost() + uri.getRawPath());
		return n == null ? 0 : n.get();
	}

	public static void main(String[] args) throws IOException {
		StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("stand-in server on 127.0.0.1:" + s.port()
				+ " (use it as the HTTP proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.port() + ")");
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			URI uri = ex.getRequestURI();
			String host = uri.getHost();
			if (host == null) {
				host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
			}
			String path = uri.getRawPath();
			hits.computeIfAbsent(host + path, k -> new AtomicInteger()).incrementAndGet();
			String raw = uri.getRawQuery();
			if ("POST".equals(ex.getRequestMethod())) {
				String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				raw = raw == null ? body : raw + "&" + body;
			}
			route(ex, host, path, raw == null ? "" : raw);
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private void route(HttpExchange ex, String host, String path, String raw) throws IOException {
		Map<String, String> q = decode(raw);
		switch (host) {
		case "api.videoapp.example":
			if (path.equals("/v1/ralnero/search")) {
				if (q.containsKey("sign") && !q.get("sign").equals(sign(raw))) {
					send(ex, 403, "text/plain", "bad sign".getBytes(StandardCharsets.UTF_8));
				} else {
					json(ex, search(q));
				}
				return;
			}
			if (path.equals("/v1/ralnero/get_hot_keywords")) {
				json(ex, data.get("hot_keywords"));
				return;
			}
			if (path.equals("/v1/ralnero/episodes")) {
				JsonObject episodes = episodes(q.get("video_id"), q.get("app_id"));
				if (episodes != null) {
					json(ex, episodes);
					return;
				}
			}
			break;
		case "appapi.videoapp.example":
			if (path.equals("/list")) {
				json(ex, players());
				return;
			}
			break;
		case "service.appservice.example":
			if (path.equals("/patch")) {
				json(ex, patches());
				return;
			}
			break;
		case "pub.appservice.example":
			if (path.equals("/api/version/UPDATE_APP_ID")) {
				JsonObject update = data.getAsJsonObject("update").deepCopy();
				if (update.get("package").getAsString().equals(q.get("package"))) {
					String url = DL + "/app/" + q.get("package") + "-" + update.get("versionCode") + ".apk";
					update.addProperty("url", url);
					update.addProperty("md5", md5(fileBytes(url, APK_SIZE)));
					json(ex, update);
					return;
				}
			}
			break;
		case "img.videoapp.example":
			if (path.endsWith(".png")) {
				send(ex, 200, "image/png", png(path));
				return;
			}
			break;
		case "dl.videoapp.example":
			if (path.startsWith("/apk/") || path.startsWith("/app/") || path.startsWith("/patch/")) {
				file(ex, fileBytes(DL + path, path.startsWith("/patch/") ? PATCH_SIZE : APK_SIZE));
				return;
			}
			break;
		case "stat.videoapp.example":
			send(ex, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
			return;
		default:
			break;
		}
		send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
	}

	/** Videos whose pinyin initials start with kw or whose title holds it; with mode=stroke, by the strokes. */
	private JsonObject search(Map<String, String> q) {
		String kw = q.getOrDefault("kw", "").toLowerCase();
		boolean stroke = "stroke".equals(q.get("mode"));
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : data.getAsJsonArray("videos")) {
			JsonObject v = e.getAsJsonObject();
			boolean match = stroke ? v.get("strokes").getAsString().startsWith(kw)
					: v.get("initials").getAsString().startsWith(kw) || v.get("title").getAsString().toLowerCase().contains(kw);
			if (!kw.isEmpty() && match) {
				found.add(v);
			}
		}
		int page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
		// a page holds at most max_count results, whatever count asks for
		int count = Math.max(1, Math.min(data.get("max_count").getAsInt(), Integer.parseInt(q.getOrDefault("count", "20"))));
		JsonArray results = new JsonArray();
		for (int i = (page - 1) * count; i < Math.min(found.size(), page * count); i++) {
			JsonObject v = found.get(i);
			String id = v.get("id").getAsString();
			JsonObject r = new JsonObject();
			r.add("id", v.get("id"));
			r.add("catalog", v.get("catalog"));
			r.add("title", v.get("title"));
			r.addProperty("thumbnail", IMG + "/poster/" + id + ".png");
			r.addProperty("background_pic", IMG + "/bg/" + id + ".png");
			JsonArray apps = new JsonArray();
			for (JsonElement a : v.getAsJsonArray("apps")) {
				JsonObject app = a.getAsJsonObject().deepCopy();
				app.addProperty("stat_url", STAT + "/play/" + id + "/" + app.get("id"));
				apps.add(app);
			}
			r.add("apps", apps);
			results.add(r);
		}
		JsonObject out = new JsonObject();
		out.addProperty("total", found.size());
		out.add("results", results);
		return out;
	}

	/** The episodes of a video carried by that player, or null for an unknown pair. */
	private JsonObject episodes(String videoId, String appId) {
		for (JsonElement e : data.getAsJsonArray("videos")) {
			JsonObject v = e.getAsJsonObject();
			if (!v.get("id").getAsString().equals(videoId)) {
				continue;
			}
			for (JsonElement a : v.getAsJsonArray("apps")) {
				JsonObject app = a.getAsJsonObject();
				if (!app.get("id").getAsString().equals(appId)) {
					continue;
				}
				JsonArray results = new JsonArray();
				for (int n = 1; n <= v.get("episodes").getAsInt(); n++) {
					JsonObject params = new JsonObject();
					params.addProperty("video_id", app.get("uuid").getAsString() + "_" + n);
					params.addProperty("title", "第" + n + "集");
					JsonObject ep = new JsonObject();
					ep.addProperty("episode", n);
					ep.addProperty("stat_url", STAT + "/episode/" + videoId + "/" + appId + "/" + n);
					ep.add("params", params);
					results.add(ep);
				}
				JsonObject out = new JsonObject();
				out.add("results", results);
				return out;
			}
		}
		return null;
	}

	private JsonObject players() {
		JsonArray list = new JsonArray();
		for (JsonElement e : data.getAsJsonArray("players")) {
			JsonObject p = e.getAsJsonObject().deepCopy();
			String pkg = p.get("package_name").getAsString();
			String url = DL + "/apk/" + pkg + ".apk";
			p.addProperty("icon", IMG + "/icon/" + pkg + ".png");
			p.addProperty("url", url);
			if (!p.has("md5")) {
				p.addProperty("md5", md5(fileBytes(url, APK_SIZE)));
			}
			list.add(p);
		}
		JsonObject out = new JsonObject();
		out.add("list", list);
		return out;
	}

	private JsonArray patches() {
		JsonArray out = new JsonArray();
		for (JsonElement e : data.getAsJsonArray("patches")) {
			String url = DL + "/patch/" + e.getAsString();
			JsonObject p = new JsonObject();
			p.add("name", e);
			p.addProperty("md5", md5(fileBytes(url, PATCH_SIZE)));
			p.addProperty("url", url);
			out.add(p);
		}
		return out;
	}

	/** The bytes served at a file URL: the same on every run. */
	public static byte[] fileBytes(String url, int size) {
		byte[] bytes = new byte[size];
		new Random(url.hashCode()).nextBytes(bytes);
		return bytes;
	}

	/** The md5 SignedRequest computes: the pairs as sent, less sign, sorted case-insensitively, joined with '&', plus the secret. */
	static String sign(String raw) {
		List<String> pairs = new ArrayList<String>();
		for (String pair : raw.split("&")) {
			if (!pair.isEmpty() && !pair.startsWith("sign=")) {
				pairs.add(pair);
			}
		}
		pairs.sort(String::compareToIgnoreCase);
		return md5((String.join("&", pairs) + SIGN_SECRET).getBytes(StandardCharsets.UTF_8));
	}

	public static String md5(byte[] bytes) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Map<String, String> decode(String raw) {
		Map<String, String> q = new HashMap<String, String>();
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return q;
	}

	/** A small solid PNG whose colour follows its path, so different pictures look different. */
	private static byte[] png(String path) throws IOException {
		BufferedImage img = new BufferedImage(48, 64, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
		for (int y = 0; y < img.getHeight(); y++) {
			for (int x = 0; x < img.getWidth(); x++) {
				img.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/** A file, from the offset a "Range: bytes=N-" header asks for (206), or whole (200). */
	private void file(HttpExchange ex, byte[] bytes) throws IOException {
		String range = ex.getRequestHeaders().getFirst("Range");
		if (range != null && range.matches("bytes=\\d+-")) {
			int from = Integer.parseInt(range.substring(6, range.length() - 1));
			if (from >= bytes.length) {
				ex.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
				send(ex, 416, "text/plain", new byte[0]);
				return;
			}
			partialAnswers.incrementAndGet();
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
			send(ex, 206, "application/octet-stream", Arrays.copyOfRange(bytes, from, bytes.length));
			return;
		}
		send(ex, 200, "application/octet-stream", bytes);
	}

	private static void json(HttpExchange ex, JsonElement body) throws IOException {
		send(ex, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
