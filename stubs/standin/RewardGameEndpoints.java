/*
 * Stand-in for the reward-game server (part of StandInServer). An app key's activity is the
 * "reward_game_activity" object of its config in online_configs.json (the app ignores it):
 * {"switch", "id", "page_url", "secret_key", "reward"}.
 * POST /rewardgame/config {"appkey", ...}: {"activity_switch", "activity_id", "activity_url"}.
 * POST /rewardgame/collect {"appkey", "device_id", "timestamp", "sign", ...}: {"reward": the
 * activity's reward} when sign = MD5(appkey + device_id + timestamp + secret_key), else {"error"}.
 * GET /rewardgame/page: a plain HTML page.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.json.JSONObject;

class RewardGameEndpoints implements HttpHandler {
    private final StandInServer server;

    RewardGameEndpoints(StandInServer server) {
        this.server = server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/rewardgame/page")) {
            StandInServer.answer(exchange, 200, "<html><body><h1>Reward game</h1></body></html>");
            return;
        }
        try {
            JSONObject request = new JSONObject(StandInServer.read(exchange.getRequestBody()));
            JSONObject config = server.getConfig(request.optString("appkey"));
            JSONObject activity = config == null ? null : config.optJSONObject("reward_game_activity");
            boolean on = activity != null && "on".equals(activity.optString("switch"));
            JSONObject answer = new JSONObject();
            if (path.equals("/rewardgame/config")) {
                answer.put("activity_switch", on ? "on" : "off");
                if (on) {
                    answer.put("activity_id", activity.getString("id"));
                    answer.put("activity_url", activity.getString("page_url"));
                }
            } else if (path.equals("/rewardgame/collect")) {
                if (!on) {
                    answer.put("error", "no reward game activity for this app key");
                } else if (!md5(request.optString("appkey") + request.optString("device_id") + request.optString("timestamp")
                        + activity.getString("secret_key")).equals(request.optString("sign"))) {
                    answer.put("error", "wrong sign");
                } else {
                    answer.put("reward", activity.getJSONObject("reward"));
                }
            } else {
                StandInServer.answer(exchange, 404, "{}");
                return;
            }
            StandInServer.answer(exchange, 200, answer.toString());
        } catch (Exception e) {
            StandInServer.answer(exchange, 400, "{}");
        }
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
