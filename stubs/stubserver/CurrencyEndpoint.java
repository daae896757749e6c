// Stand-in for the offer wall's currency server, part of StubServer: it answers currency requests
// ("/vcs?appid=&uid=&currency_id=&ltid=") from server-config.json's "offer_wall" apps with the coins
// of the user's transactions in that currency (the app's default one when none is named) after the
// transaction "ltid", and the newest of them, signed (header X-Signature: SHA-1 of the app's
// security token and the body); an unknown app or currency gets 400 with an error code and message.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

final class CurrencyEndpoint {
    private final JsonObject apps;

    CurrencyEndpoint(JsonObject data) {
        this.apps = data.getAsJsonObject("offer_wall");
    }

    void currency(HttpExchange exchange) throws IOException {
        Map<String, String> query = StubServer.query(exchange);
        JsonObject app = apps.getAsJsonObject(query.getOrDefault("appid", ""));
        if (app == null) {
            StubServer.answer(exchange, 400, "{\"error_code\":\"ERROR_INVALID_APPID\",\"message\":\"An invalid application id was given\"}");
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
            StubServer.answer(exchange, 400, "{\"error_code\":\"ERROR_INVALID_CURRENCY_ID\",\"message\":\"The currency "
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
        StubServer.answer(exchange, 200, body);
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
}
