package net.brareto.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stands in for the shop's real server: the MallApi JSON endpoint (dispatched on "command"), the avatar upload,
 * generated pictures under /img/ and files under /download/, all in memory on the loopback address.
 */
public final class ShopServer {
	static final class Fail extends RuntimeException {
		Fail(String message) { super(message, null, false, false); }
	}

	/** One API request: the JSON body, the reply being built and the absolute base URL for links. */
	static final class Req {
		final Store st;
		final JSONObject in, out;
		final String base;

		Req(Store st, JSONObject in, JSONObject out, String base) {
			this.st = st;
			this.in = in;
			this.out = out;
			this.base = base;
		}

		boolean has(String k) { return in.containsKey(k); }

		String s(String k) {
			String v = in.getString(k);
			return v == null ? "" : v.trim();
		}

		int i(String k, int def) {
			String v = s(k);
			if (v.isEmpty()) return def;
			try {
				return new BigDecimal(v).intValueExact();
			} catch (RuntimeException e) {
				throw new Fail("参数错误");
			}
		}

		boolean b(String k) { return "true".equalsIgnoreCase(s(k)) || "1".equals(s(k)); }

		Store.User user() {
			Store.User u = st.byToken(s("token"));
			if (u == null) throw new Fail("请先登录");
			return u;
		}

		void put(String k, Object v) { out.put(k, v); }
	}

	static volatile ShopServer current;
	private final HttpServer http;
	private final ExecutorService pool;
	final Store store;
	/** Commands and paths that answer HTTP 500 for now (the tests' outages). */
	final java.util.Set<String> down = java.util.concurrent.ConcurrentHashMap.newKeySet();

	public static void main(String[] args) throws Exception {
		ShopServer s = start(Integer.parseInt(System.getProperty("brareto.port", "8080")));
		System.out.println("ShopServer listening on http://" + s.host() + "/api/ResponseMsg/MallApi");
		Thread.currentThread().join();
	}

	/** Starts a server with fresh seed state; port 0 picks any free port. */
	public static ShopServer start(int port) throws IOException { return new ShopServer(port); }

	public int port() { return http.getAddress().getPort(); }

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** The last SMS code issued by the most recently started server for (mobile, type), or null. */
	public static String lastCode(String mobile, String type) {
		ShopServer s = current;
		if (s == null) return null;
		synchronized (s.store) {
			return s.store.codes.get(mobile + "#" + type);
		}
	}

	private ShopServer(int port) throws IOException {
		InputStream seed = ShopServer.class.getResourceAsStream("/seed.json");
		if (seed == null) throw new IOException("seed.json not on the class path");
		store = new Store(new String(read(seed), StandardCharsets.UTF_8));
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "shop-server");
			t.setDaemon(true);
			return t;
		});
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.setExecutor(pool);
		http.createContext("/", this::serve);
		http.start();
		current = this;
	}

	String host() {
		InetSocketAddress a = http.getAddress();
		String h = a.getAddress().getHostAddress();
		return (h.contains(":") ? "[" + h + "]" : h) + ":" + a.getPort();
	}

	private void serve(HttpExchange x) throws IOException {
		try {
			String path = x.getRequestURI().getPath();
			String host = x.getRequestHeaders().getFirst("Host");
			String base = "http://" + (host != null && host.contains(":") ? host : host());
			byte[] body = read(x.getRequestBody());
			if (down.contains(path)) throw new IllegalStateException("down: " + path);
			if (path.equals("/api/ResponseMsg/MallApi")) {
				send(x, 200, "application/json; charset=utf-8", json(api(body, base)));
			} else if (path.equals("/api/Upload/ImgUpload")) {
				send(x, 200, "application/json; charset=utf-8", json(upload(x.getRequestHeaders().getFirst("Content-Type"), body, base)));
			} else if (path.startsWith("/img/upload/")) {
				byte[] b;
				synchronized (store) {
					b = store.uploads.get(path.substring(12));
				}
				if (b == null) send(x, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				else send(x, 200, b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8 ? "image/jpeg" : "image/png", b);
			} else if (path.startsWith("/img/")) {
				Matcher m = Pattern.compile("(\\d{1,4})x(\\d{1,4})").matcher(path.substring(5));
				boolean sized = m.find();
				int w = sized ? Integer.parseInt(m.group(1)) : 300, h = sized ? Integer.parseInt(m.group(2)) : 300;
				send(x, 200, "image/png", png(Math.max(1, Math.min(w, 1200)), Math.max(1, Math.min(h, 1200)), path.hashCode()));
			} else if (path.startsWith("/download/") && path.length() > 10) {
				String name = path.substring(10);
				byte[] b = new byte[48 * 1024];
				for (int i = 0; i < b.length; i++) b[i] = (byte) (i * 31 + name.hashCode());
				x.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + name + "\"");
				send(x, 200, name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream", b);
			} else {
				send(x, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(x, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			x.close();
		}
	}

	JSONObject api(byte[] body, String base) {
		JSONObject out = Store.o("ret", "0", "error", "");
		String cmd = null;
		try {
			JSONObject in;
			try {
				in = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
			} catch (RuntimeException e) {
				in = null;
			}
			if (in == null) throw new Fail("请求格式错误");
			cmd = in.getString("command");
			out.put("command", cmd);
			if (cmd == null) throw new Fail("未知命令");
			if (down.contains(cmd)) throw new IllegalStateException("down: " + cmd);
			synchronized (store) {
				Req r = new Req(store, in, out, base);
				if (!AccountCmds.run(cmd, r) && !ShopCmds.run(cmd, r) && !OrderCmds.run(cmd, r)) throw new Fail("未知命令");
			}
			return out;
		} catch (Fail f) {
			return Store.o("ret", "1", "error", f.getMessage(), "command", cmd);
		}
	}

	private JSONObject upload(String type, byte[] body, String base) {
		int bi = type == null ? -1 : type.indexOf("boundary=");
		if (bi >= 0) {
			String d = "--" + type.substring(bi + 9).split(";")[0].replace("\"", "").trim();
			String s = new String(body, StandardCharsets.ISO_8859_1);
			for (int p = s.indexOf(d); p >= 0; ) {
				int next = s.indexOf("\r\n" + d, p + d.length()), head = s.indexOf("\r\n\r\n", p);
				if (next < 0) break;
				if (head > 0 && head < next && s.substring(p, head).contains("name=\"uploadfile\"") && next > head + 4) {
					synchronized (store) {
						String name = (store.uploadSeq++) + ".png";
						store.uploads.put(name, Arrays.copyOfRange(body, head + 4, next));
						return Store.o("ret", "0", "error", "", "url", base + "/img/upload/" + name);
					}
				}
				p = next + 2;
			}
		}
		return Store.o("ret", "1", "error", "上传失败");
	}

	private static byte[] json(JSONObject o) {
		return JSON.toJSONString(o, SerializerFeature.BrowserCompatible, SerializerFeature.DisableCircularReferenceDetect)
				.getBytes(StandardCharsets.UTF_8);
	}

	private static void send(HttpExchange x, int code, String type, byte[] body) throws IOException {
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream o = x.getResponseBody()) {
			o.write(body);
		}
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0; ) o.write(b, 0, n);
		return o.toByteArray();
	}

	/** A solid-colour RGB PNG; the colour comes from a small palette picked by the hash. */
	static byte[] png(int w, int h, int hash) throws IOException {
		int[] palette = {0xE57373, 0xF06292, 0xBA68C8, 0x7986CB, 0x4FC3F7, 0x4DB6AC, 0x81C784, 0xDCE775, 0xFFD54F, 0xFF8A65, 0xA1887F, 0x90A4AE};
		int rgb = palette[Math.floorMod(hash, palette.length)];
		byte[] row = new byte[1 + w * 3];
		for (int i = 0; i < w; i++) {
			row[1 + 3 * i] = (byte) (rgb >> 16);
			row[2 + 3 * i] = (byte) (rgb >> 8);
			row[3 + 3 * i] = (byte) rgb;
		}
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
			for (int y = 0; y < h; y++) z.write(row);
		}
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		o.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
		chunk(o, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[] {8, 2, 0, 0, 0}).array());
		chunk(o, "IDAT", raw.toByteArray());
		chunk(o, "IEND", new byte[0]);
		return o.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream o, String type, byte[] data) throws IOException {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		o.write(ByteBuffer.allocate(4).putInt(data.length).array());
		o.write(t);
		o.write(data);
		o.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}
}
