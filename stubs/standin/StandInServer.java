/*
 * Stand-in for the game's servers (they can't be had here): one small HTTP server on a loopback
 * port. GET /config?app_key=K serves the online config of K from online_configs.json beside this
 * file (404 for a key it doesn't know); "{server}" in a config becomes this server's address.
 * /rewardgame/... is the reward-game server (RewardGameEndpoints).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class StandInServer {
    private final HttpServer server;
    private final String address;
    private final JSONObject configs;

    private StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        address = "http://localhost:" + server.getAddress().getPort();
        try {
            configs = new JSONObject(read(StandInServer.class.getResourceAsStream("online_configs.json")));
        } catch (Exception e) {
            throw new IOException("online_configs.json", e);
        }
        server.createContext("/config", this::config);
        server.createContext("/rewardgame", new RewardGameEndpoints(this));
        server.start();
    }

    /**
     * Serves on the loopback port until stop.
     */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    /**
     * http://localhost:port
     */
    public String getAddress() {
        return address;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The config of the app key as the server sends it, null when it has none.
     */
    public JSONObject getConfig(String appKey) {
        JSONObject config = configs.optJSONObject(appKey);
        try {
            return config == null ? null : new JSONObject(config.toString().replace("{server}", address));
        } catch (Exception e) {
            return null;
        }
    }

    private void config(HttpExchange exchange) throws IOException {
        JSONObject config = getConfig(query(exchange, "app_key"));
        if (config == null) {
            answer(exchange, 404, "{}");
        } else {
            answer(exchange, 200, config.toString());
        }
    }

    static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null) {
            return "";
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body.startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
