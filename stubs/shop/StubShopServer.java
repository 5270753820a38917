/*
 * Stand-in for the shop server, not the real one: a small HTTP server on this machine that
 * answers the warranty-card request {"request":"UFIXS","param":{"uid":..,"token":..}} from its own
 * data, stubs/warranty_cards.json (the cards of each uid). Code "1000" with the user's cards,
 * "1001" when the user has none. It does not check the token: sign-in is not rebuilt here.
 */
package shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class StubShopServer {

	/** Starts the server on the loopback port given, 0 for a free one. */
	public static HttpServer start(int port) throws IOException {
		final JsonObject users = new JsonParser().parse(new FileReader("stubs/warranty_cards.json", StandardCharsets.UTF_8)).getAsJsonObject();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				JsonObject request = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
				if (!"UFIXS".equals(request.get("request").getAsString())) {
					exchange.sendResponseHeaders(400, -1);
					return;
				}
				String uid = request.getAsJsonObject("param").get("uid").getAsString();
				JsonArray cards = users.has(uid) ? users.getAsJsonArray(uid) : new JsonArray();
				JsonObject answer = new JsonObject();
				answer.addProperty("code", cards.size() > 0 ? "1000" : "1001");
				answer.add("data", cards);
				byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		return server;
	}
}
