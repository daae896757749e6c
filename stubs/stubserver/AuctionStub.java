// Stand-in for the mediation SDK's auction server and its ad tracking, part of StubServer. An
// auction request ("/auction", JSON body) is answered from the "auctions" of server-config.json by
// the request's unit_params.placement_id: a placement listed there gets its answer (the
// X-IA-Ad-Type header and the price; 14 tells the SDK to show its waterfall winner; an exchange
// fill, 4 for example, carries the answer's "markup" as "ad.markup"; a programmatic one, 11, also
// its "pmn", the network that won), any other one 204 (no fill).
// The answer's impression, click and completion URLs point at "/track/<kind>" here.
// Every request seen is kept in order, as "auction <placement id>[ fallback]" and
// "track <kind> <placement id>".
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AuctionStub {

    private final JsonObject auctions;
    private final StubServer server;
    /** The auction and tracking requests seen, in order. */
    public final List<String> seen = new CopyOnWriteArrayList<>();

    AuctionStub(JsonObject data, StubServer server) {
        this.auctions = data.has("auctions") ? data.getAsJsonObject("auctions") : new JsonObject();
        this.server = server;
    }

    void auction(HttpExchange exchange) throws IOException {
        JsonObject request;
        try (InputStream in = exchange.getRequestBody()) {
            request = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        String placementId = request.getAsJsonObject("unit_params").get("placement_id").getAsString();
        boolean fallback = "true".equals(exchange.getRequestHeaders().getFirst("X-FairBid-Fallback"));
        seen.add("auction " + placementId + (fallback ? " fallback" : ""));
        JsonObject answer = auctions.has(placementId) ? auctions.getAsJsonObject(placementId) : null;
        if (answer == null || fallback) {
            reply(exchange, 204, null, "");
            return;
        }
        String track = server.baseUrl() + "/track/";
        JsonObject body = new JsonObject();
        body.addProperty("impression", track + "impression?placement=" + placementId);
        body.addProperty("click", track + "click?placement=" + placementId);
        body.addProperty("completion", track + "completion?placement=" + placementId);
        JsonObject auction = new JsonObject();
        auction.add("pricing_value", answer.get("price"));
        body.add("auction", auction);
        if (answer.has("markup")) {
            JsonObject ad = new JsonObject();
            ad.add("markup", answer.get("markup"));
            body.add("ad", ad);
        }
        if (answer.has("pmn")) {
            body.add("pmn", answer.get("pmn"));
        }
        reply(exchange, 200, answer.get("ad_type").getAsString(), body.toString());
    }

    void track(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        seen.add("track " + path.substring(path.lastIndexOf('/') + 1) + " "
                + (query == null ? "" : query.substring(query.indexOf('=') + 1)));
        reply(exchange, 200, null, "");
    }

    private static void reply(HttpExchange exchange, int code, String adType, String body) throws IOException {
        if (adType != null) {
            exchange.getResponseHeaders().add("X-IA-Ad-Type", adType);
        }
        StubServer.answer(exchange, code, body);
    }
}
