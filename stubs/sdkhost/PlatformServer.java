// Stand-in for the SDK platform's server (RequestHelper.BASE_URL), a game's server that is not rebuilt:
// a small JDK HTTP server on 127.0.0.1 that answers /publishv1/init, /login and /payinit as
// {"code":0,"msg":"…","data":{…}}, or with a code other than 0 and a message.
package sdkhost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PlatformServer {
    /** The package id this platform knows; init from any other is refused. */
    public String packageId;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private HttpServer server;
    private int port;

    public PlatformServer(String packageId) {
        this.packageId = packageId;
    }

    /** Starts (after stop, again on the same port) and returns the base URL. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        port = server.getAddress().getPort();
        server.createContext("/publishv1/", this::handle);
        server.start();
        return "http://127.0.0.1:" + port;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        String answer;
        try {
            String api = exchange.getRequestURI().getPath().substring("/publishv1/".length());
            answer = new JSONObject().put("code", 0).put("msg", "ok").put("data", answer(api, params)).toString();
        } catch (Exception e) {
            answer = "{\"code\":1,\"msg\":" + JSONObject.quote(e.getMessage()) + "}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject answer(String api, Map<String, String> params) throws Exception {
        if (!packageId.equals(params.get("package_id"))) {
            throw new IllegalArgumentException("unknown package_id");
        }
        if (api.equals("init")) {
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            return new JSONObject().put("token", token).put("channel", "uc").put("has_ad", 1);
        }
        String token = params.get("token");
        if (token == null || !tokens.contains(token)) {
            throw new IllegalArgumentException("invalid token");
        }
        if (api.equals("login")) {
            String sid = params.get("sdk_sid");
            if (sid == null || sid.isEmpty()) {
                throw new IllegalArgumentException("missing sdk_sid");
            }
            String userId = "uc_" + sid;
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            return new JSONObject().put("user_id", userId).put("sdk_flag", "uc").put("timestamp", timestamp)
                    .put("sign", md5(userId + timestamp + token)).put("sdk_accountId", "acc_" + sid);
        }
        if (api.equals("payinit")) {
            long money;
            try {
                money = Long.parseLong(params.get("money"));
            } catch (NumberFormatException e) {
                money = 0;
            }
            if (money <= 0) {
                throw new IllegalArgumentException("money must be above 0");
            }
            return new JSONObject().put("order_id", UUID.randomUUID().toString())
                    .put("callback_url", "http://127.0.0.1:" + port + "/publishv1/notify");
        }
        throw new IllegalArgumentException("unknown api " + api);
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
