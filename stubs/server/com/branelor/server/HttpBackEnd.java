// The replacement of the app's back end for tests and the start: the HTTP server on 127.0.0.1.
// POST /index.php (IndexPage), POST /invitecode.php and /trialinvitecode.php (tag=login, id=<code>),
// GET /invitecode.php?id=<code>, and files of the SFTP root under /files/ (albums, uploads) and
// /order/album/.res/ (the albums' shared resources, <root>/.res/).
package com.branelor.server;

import com.branelor.server.Store.Order;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpBackEnd implements HttpHandler {
	private final HttpServer server;
	private final ExecutorService pool = Executors.newCachedThreadPool();
	private final Store store;
	private final File root;
	private final IndexPage index;
	public final int port;

	public HttpBackEnd(Store store, File sftpRoot) throws IOException {
		this.store = store;
		this.root = sftpRoot.getCanonicalFile();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		port = server.getAddress().getPort();
		index = new IndexPage(store, base() + "files/");
		server.createContext("/", this);
		server.setExecutor(pool);
		server.start();
	}

	/** http://127.0.0.1:port/ */
	public String base() {
		return "http://127.0.0.1:" + port + "/";
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			boolean post = "POST".equalsIgnoreCase(ex.getRequestMethod());
			if (path.equals("/index.php") && post) {
				send(ex, 200, index.answer(form(new String(read(ex.getRequestBody()), "UTF-8"))));
			} else if (path.equals("/invitecode.php") || path.equals("/trialinvitecode.php")) {
				Map<String, String> p = post ? form(new String(read(ex.getRequestBody()), "UTF-8"))
						: form(ex.getRequestURI().getRawQuery());
				synchronized (store) {
					send(ex, 200, json(invite(p, post, path.startsWith("/trial"))));
				}
			} else if (path.startsWith("/files/")) {
				file(ex, new File(root, path.substring(7)));
			} else if (path.startsWith("/order/album/.res/")) {
				file(ex, new File(root, ".res/" + path.substring(18)));
			} else {
				send(ex, 404, "not found");
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, String.valueOf(e));
		} finally {
			ex.close();
		}
	}

	/**
	 * POST (arwindow/AuthorizeHelper): {"result":"1","ordertitle","orderdate","folder"} where folder is
	 * the order's folder name (the app cds into it by SFTP and names its local folder after it);
	 * invitecode.php answers full orders, trialinvitecode.php trial ones. GET (AddARActivity):
	 * {"result":"1","data":[{"folder":"http://127.0.0.1:port/files/<order>/","ordertitle","orderdate"}]}.
	 * Else {"result":"0","msg"}.
	 */
	private Map<String, Object> invite(Map<String, String> p, boolean post, boolean trial) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		Order o = store.orderByCode(String.valueOf(p.get("id")).trim());
		if (post && !"login".equals(p.get("tag")) || o == null || post && o.trial != trial) {
			m.put("result", "0");
			m.put("msg", o == null ? "邀请码无效" : "请求无效");
			return m;
		}
		m.put("result", "1");
		Map<String, Object> d = post ? m : new LinkedHashMap<String, Object>();
		d.put("folder", post ? o.id : base() + "files/" + o.id + "/");
		d.put("ordertitle", o.title);
		d.put("orderdate", o.date);
		if (!post) {
			List<Object> data = new ArrayList<Object>();
			data.add(d);
			m.put("data", data);
		}
		return m;
	}

	private void file(HttpExchange ex, File f) throws IOException {
		f = f.getCanonicalFile();
		if (!f.getPath().startsWith(root.getPath() + File.separator) || !f.isFile()) {
			send(ex, 404, "not found");
			return;
		}
		String type = URLConnection.guessContentTypeFromName(f.getName());
		ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
		ex.sendResponseHeaders(200, f.length() == 0 ? -1 : f.length());
		OutputStream out = ex.getResponseBody();
		Files.copy(f.toPath(), out);
		out.close();
	}

	private static void send(HttpExchange ex, int code, String text) throws IOException {
		byte[] b = text.getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		ex.sendResponseHeaders(code, b.length);
		OutputStream out = ex.getResponseBody();
		out.write(b);
		out.close();
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
			bo.write(buf, 0, n);
		return bo.toByteArray();
	}

	/** an URL-encoded form or query */
	private static Map<String, String> form(String s) throws IOException {
		Map<String, String> p = new LinkedHashMap<String, String>();
		if (s != null)
			for (String part : s.split("&")) {
				int eq = part.indexOf('=');
				if (eq > 0)
					p.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
			}
		return p;
	}

	/** Map, List, null or text; non-ASCII as \\uXXXX, so readers decoding ISO-8859-1 get it right too. */
	public static String json(Object o) {
		StringBuilder sb = new StringBuilder();
		write(sb, o);
		return sb.toString();
	}

	private static void write(StringBuilder sb, Object o) {
		if (o == null) {
			sb.append("null");
		} else if (o instanceof Map) {
			String sep = "{";
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				sb.append(sep);
				sep = ",";
				write(sb, String.valueOf(e.getKey()));
				sb.append(':');
				write(sb, e.getValue());
			}
			sb.append(sep.equals("{") ? "{}" : "}");
		} else if (o instanceof List) {
			String sep = "[";
			for (Object v : (List<?>) o) {
				sb.append(sep);
				sep = ",";
				write(sb, v);
			}
			sb.append(sep.equals("[") ? "[]" : "]");
		} else {
			sb.append('"');
			for (char c : o.toString().toCharArray()) {
				if (c == '"' || c == '\\')
					sb.append('\\').append(c);
				else if (c < 0x20 || c > 0x7e)
					sb.append(String.format("\\u%04x", (int) c));
				else
					sb.append(c);
			}
			sb.append('"');
		}
	}
}
