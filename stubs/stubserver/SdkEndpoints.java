// Stand-in for the mediation SDK's servers, part of StubServer: "/mediate" answers the app id of
// the request's body with its config from server-config.json ("mediate", by app id; "{server}"
// in it becomes this server's address, its "headers" become response headers), any other app id
// with 404. "/event" keeps each event it gets and answers the start event (2000) with
// "init_timestamp", except for the app ids that "events"/"no_init_timestamp" lists, whose answer
// is empty. "/active-user" and "/installs" keep what they get and answer 200.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

final class SdkEndpoints {
    private final JsonObject data;
    private final String baseUrl;
    final List<JsonObject> events = new CopyOnWriteArrayList<>();
    final List<JsonObject> activeUsers = new CopyOnWriteArrayList<>();
    final List<JsonObject> installs = new CopyOnWriteArrayList<>();

    SdkEndpoints(JsonObject data, String baseUrl) {
        this.data = data;
        this.baseUrl = baseUrl;
    }

    void mediate(HttpExchange exchange) throws IOException {
        JsonObject request = body(exchange);
        String appId = request.has("app_id") ? request.get("app_id").getAsString() : null;
        JsonObject apps = data.getAsJsonObject("mediate");
        if (appId == null || !apps.has(appId)) {
            StubServer.answer(exchange, 404, "{\"error\":\"Unknown app id\"}");
            return;
        }
        JsonObject config = JsonParser.parseString(apps.get(appId).toString().replace("{server}", baseUrl)).getAsJsonObject();
        JsonElement headers = config.remove("headers");
        if (headers != null) {
            for (Map.Entry<String, JsonElement> header : headers.getAsJsonObject().entrySet()) {
                exchange.getResponseHeaders().add(header.getKey(), header.getValue().getAsString());
            }
        }
        StubServer.answer(exchange, 200, config.toString());
    }

    void event(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        for (JsonElement element : body(exchange).getAsJsonArray("events")) {
            JsonObject event = element.getAsJsonObject();
            events.add(event);
            if (eventId(event) == 2000 && !withoutInitTimestamp(event)) {
                answer.addProperty("init_timestamp", System.currentTimeMillis());
            }
        }
        StubServer.answer(exchange, 200, answer.toString());
    }

    void activeUser(HttpExchange exchange) throws IOException {
        activeUsers.add(body(exchange));
        StubServer.answer(exchange, 200, "{}");
    }

    void install(HttpExchange exchange) throws IOException {
        installs.add(body(exchange));
        StubServer.answer(exchange, 200, "{}");
    }

    /** The ids of the events received, in order. */
    List<Integer> eventIds() {
        List<Integer> ids = new ArrayList<>();
        for (JsonObject event : events) {
            ids.add(eventId(event));
        }
        return ids;
    }

    static int eventId(JsonObject event) {
        return event.getAsJsonObject("session").get("event_id").getAsInt();
    }

    private boolean withoutInitTimestamp(JsonObject event) {
        JsonObject details = event.getAsJsonObject("details");
        JsonObject settings = data.getAsJsonObject("events");
        if (details == null || !details.has("app_id") || settings == null) {
            return false;
        }
        JsonArray apps = settings.getAsJsonArray("no_init_timestamp");
        return apps != null && apps.contains(details.get("app_id"));
    }

    /** A request's JSON body; an empty object when the body is not one. */
    static JsonObject body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            JsonElement body = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }
    }
}
