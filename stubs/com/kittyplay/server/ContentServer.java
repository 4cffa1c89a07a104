/*
 * Replacement (stubs/): the content server the program talks to, since the real one can't be had.
 * A JDK HTTP server on 127.0.0.1 that computes every answer from catalogue.json. Each Api
 * registers its own paths; add an Api to APIS (and a section to catalogue.json) for more.
 * Start: mvn -q compile exec:java -Dexec.mainClass=com.kittyplay.server.ContentServer [-Dexec.args=PORT]
 */
package com.kittyplay.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class ContentServer {

	/** A group of endpoints over one part of the catalogue. */
	public interface Api {
		void register(HttpServer server, Catalogue catalogue);
	}

	private static final Api[] APIS = { new KittyplayApi(), new StoreApi(), new Files() };

	private final HttpServer mServer;

	private ContentServer(HttpServer server) {
		mServer = server;
	}

	/** Starts on 127.0.0.1:port (0: a free port). */
	public static ContentServer start(int port) throws IOException {
		Catalogue catalogue = Catalogue.load();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		for (Api api : APIS) {
			api.register(server, catalogue);
		}
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread thread = new Thread(r, "content-server");
			thread.setDaemon(true);
			return thread;
		}));
		server.start();
		return new ContentServer(server);
	}

	/** The value for the setting kittyplay.server, e.g. http://127.0.0.1:8686 */
	public String url() {
		return "http://127.0.0.1:" + mServer.getAddress().getPort();
	}

	public void stop() {
		mServer.stop(0);
	}

	/** Port: the first argument, else the port of the setting kittyplay.server, else 8686. */
	public static void main(String[] args) throws IOException, InterruptedException {
		int port = args.length > 0 ? Integer.parseInt(args[0])
				: URI.create(System.getProperty("kittyplay.server", "http://127.0.0.1:8686")).getPort();
		ContentServer server = start(port);
		System.out.println("Content server on " + server.url() + " (catalogue " + Catalogue.RESOURCE + ")");
		Thread.currentThread().join();
	}

	// ---- helpers shared by the Apis ----

	/** Query and form fields of a request. */
	static Map<String, String> params(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		parseForm(exchange.getRequestURI().getRawQuery(), params);
		parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
		return params;
	}

	/** The JSON object posted in the form field "data" (empty when absent). */
	static JsonObject data(HttpExchange exchange) throws IOException {
		String data = params(exchange).get("data");
		if (data == null || data.isEmpty()) {
			return new JsonObject();
		}
		JsonElement json = JsonParser.parseString(data);
		return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
	}

	/** Scheme and host the client used, to make absolute file addresses. */
	static String base(HttpExchange exchange) {
		String host = exchange.getRequestHeaders().getFirst("Host");
		return "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort());
	}

	static JsonObject ok() {
		return status(1, null);
	}

	static JsonObject error(String msg) {
		return status(0, msg);
	}

	private static JsonObject status(int status, String msg) {
		JsonObject result = new JsonObject();
		result.addProperty("status", status);
		if (msg != null) {
			result.addProperty("msg", msg);
		}
		JsonObject answer = new JsonObject();
		answer.add("result", result);
		return answer;
	}

	static void sendJson(HttpExchange exchange, JsonObject json) throws IOException {
		send(exchange, 200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static void parseForm(String form, Map<String, String> into) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toByteArray();
	}
}
