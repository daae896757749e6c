// Stand-in for the SDK's servers: one in-process HTTP server on 127.0.0.1 and an ephemeral port.
// It answers the manager's config request ("/v1/manager?id=...") from server-config.json beside
// this file: a manager ID listed there gets its config, any other ID is refused with 404. It
// answers OpenRTB bid requests ("/bid") with the bid that the file gives the impression's tag id,
// when that bid is at or above the floor, else with 204 (no bid). It answers the offer wall's
// currency requests ("/vcs?appid=&uid=&currency_id=&ltid=") from the file's "offer_wall" apps: the
// coins of the user's transactions in that currency (the app's default one when none is named) after
// the transaction "ltid", signed with the app's security token; an unknown app or currency gets 400.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public final class StubServer {

    private final HttpServer server;
    private final JsonObject data;

    private StubServer() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("server-config.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v1/manager", this::manager);
        server.createContext("/bid", this::bid);
        server.createContext("/vcs", this::currency);
        server.start();
    }

    /** Starts a server and points the SDK's settings at it. */
    public static StubServer start() throws IOException {
        StubServer stub = new StubServer();
        System.setProperty("velvovik.config.endpoint", stub.baseUrl() + "/v1/manager");
        System.setProperty("velvovik.bid.endpoint", stub.baseUrl() + "/bid");
        System.setProperty("offerwall.currency.endpoint", stub.baseUrl() + "/vcs");
        return stub;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void manager(HttpExchange exchange) throws IOException {
        String id = query(exchange).get("id");
        JsonObject managers = data.getAsJsonObject("managers");
        if (id == null || !managers.has(id)) {
            answer(exchange, 404, "{\"error\":\"Not registered ID\"}");
            return;
        }
        JsonObject config = managers.getAsJsonObject(id).deepCopy();
        config.addProperty("ipAddress", exchange.getRemoteAddress().getAddress().getHostAddress());
        answer(exchange, 200, config.toString());
    }

    private void bid(HttpExchange exchange) throws IOException {
        JsonObject request;
        try (InputStream in = exchange.getRequestBody()) {
            request = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        JsonObject imp = request.getAsJsonArray("imp").get(0).getAsJsonObject();
        String tagId = imp.get("tagid").getAsString();
        JsonObject bids = data.getAsJsonObject("bids");
        JsonObject bid = bids.has(tagId) ? bids.getAsJsonObject(tagId) : null;
        if (bid == null || bid.get("price").getAsDouble() < imp.get("bidfloor").getAsDouble()) {
            answer(exchange, 204, "");
            return;
        }
        JsonObject item = new JsonObject();
        item.addProperty("id", request.get("id").getAsString() + "-" + tagId);
        item.addProperty("impid", imp.get("id").getAsString());
        item.add("price", bid.get("price"));
        item.addProperty("adm", bid.get("adm").toString());
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject seat = new JsonObject();
        seat.addProperty("seat", tagId);
        seat.add("bid", items);
        JsonArray seats = new JsonArray();
        seats.add(seat);
        JsonObject answer = new JsonObject();
        answer.addProperty("id", request.get("id").getAsString());
        answer.addProperty("cur", "USD");
        answer.add("seatbid", seats);
        answer(exchange, 200, answer.toString());
    }

    private void currency(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        JsonObject app = data.getAsJsonObject("offer_wall").getAsJsonObject(query.getOrDefault("appid", ""));
        if (app == null) {
            answer(exchange, 400, "{\"error_code\":\"ERROR_INVALID_APPID\",\"message\":\"An invalid application id was given\"}");
            return;
        }
        JsonObject currency = null;
        for (JsonElement item : app.getAsJsonArray("currencies")) {
            JsonObject candidate = item.getAsJsonObject();
            String id = query.get("currency_id");
            if (id == null ? candidate.get("default").getAsBoolean() : id.equals(candidate.get("id").getAsString())) {
                currency = candidate;
            }
        }
        if (currency == null) {
            answer(exchange, 400, "{\"error_code\":\"ERROR_INVALID_CURRENCY_ID\",\"message\":\"The currency "
                    + query.get("currency_id") + " is not configured\"}");
            return;
        }
        String currencyId = currency.get("id").getAsString();
        String latest = query.getOrDefault("ltid", "");
        boolean after = latest.isEmpty();
        double delta = 0;
        JsonArray transactions = app.getAsJsonObject("transactions").getAsJsonArray(query.getOrDefault("uid", ""));
        for (JsonElement item : transactions == null ? new JsonArray() : transactions) {
            JsonObject transaction = item.getAsJsonObject();
            String id = transaction.get("id").getAsString();
            if (after && currencyId.equals(transaction.get("currency").getAsString())) {
                delta += transaction.get("amount").getAsDouble();
                latest = id;
            }
            after |= id.equals(query.get("ltid"));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("delta_of_coins", delta);
        answer.addProperty("latest_transaction_id", latest);
        answer.addProperty("currency_id", currencyId);
        answer.addProperty("currency_name", currency.get("name").getAsString());
        answer.addProperty("is_default", currency.get("default").getAsBoolean());
        String body = answer.toString();
        exchange.getResponseHeaders().add("X-Signature", sha1(app.get("security_token").getAsString() + body));
        answer(exchange, 200, body);
    }

    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> values = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return values;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static void answer(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        exchange.close();
    }
}
