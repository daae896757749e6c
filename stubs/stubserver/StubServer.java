// Stand-in for the SDK's servers: one in-process HTTP server on 127.0.0.1 and an ephemeral port.
// It answers the manager's config request ("/v1/manager?id=...") from server-config.json beside
// this file: a manager ID listed there gets its config, any other ID is refused with 404. It
// answers OpenRTB bid requests ("/bid") with the bid that the file gives the impression's tag id,
// when that bid is at or above the floor, else with 204 (no bid). SdkEndpoints answers the
// mediation SDK's mediate, event, active-user and install requests; AuctionStub its auction and ad
// tracking ("/auction", "/track"). CurrencyEndpoint answers the
// offer wall's currency requests.
package stubserver;

import com.google.gson.JsonArray;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StubServer {

    private final HttpServer server;
    private final JsonObject data;
    private final SdkEndpoints sdk;
    /** The auction and tracking stand-in. */
    public final AuctionStub auctions;

    private StubServer() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("server-config.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v1/manager", this::manager);
        server.createContext("/bid", this::bid);
        sdk = new SdkEndpoints(data, baseUrl());
        server.createContext("/mediate", sdk::mediate);
        server.createContext("/event", sdk::event);
        server.createContext("/active-user", sdk::activeUser);
        server.createContext("/installs", sdk::install);
        auctions = new AuctionStub(data, this);
        server.createContext("/auction", auctions::auction);
        server.createContext("/track", auctions::track);
        server.createContext("/vcs", new CurrencyEndpoint(data)::currency);
        server.start();
    }

    /** Starts a server and points the SDK's settings at it. */
    public static StubServer start() throws IOException {
        // Answers go out at once (no delayed ACK wait per small request, as the events come one by one).
        System.setProperty("sun.net.httpserver.nodelay", "true");
        StubServer stub = new StubServer();
        System.setProperty("velvovik.config.endpoint", stub.baseUrl() + "/v1/manager");
        System.setProperty("velvovik.bid.endpoint", stub.baseUrl() + "/bid");
        System.setProperty("fairbid.mediate.endpoint", stub.baseUrl() + "/mediate");
        System.setProperty("fairbid.events.endpoint", stub.baseUrl() + "/event");
        System.setProperty("fairbid.api.endpoint", stub.baseUrl() + "/");
        System.setProperty("fairbid.exchange.endpoint", stub.baseUrl() + "/auction");
        System.setProperty("offerwall.currency.endpoint", stub.baseUrl() + "/vcs");
        return stub;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The mediation SDK's events received so far, each as sent. */
    public List<JsonObject> sdkEvents() {
        return sdk.events;
    }

    /** The ids of the mediation SDK's events received so far, in order. */
    public List<Integer> sdkEventIds() {
        return sdk.eventIds();
    }

    /** The active-user reports received so far. */
    public List<JsonObject> activeUsers() {
        return sdk.activeUsers;
    }

    /** The install reports received so far. */
    public List<JsonObject> installs() {
        return sdk.installs;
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
        JsonObject request = SdkEndpoints.body(exchange);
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

    static Map<String, String> query(HttpExchange exchange) {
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

    static void answer(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        exchange.close();
    }
}
