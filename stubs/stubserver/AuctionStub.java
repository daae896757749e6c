// Stand-in for the mediation SDK's auction server and its ad tracking, part of StubServer. An
// auction request ("/auction", JSON body) is an auction over the request's candidates: the best
// fill of the waterfall (mediation_auction_data.mediation_bids, answered with 14 at its price, so
// the SDK shows its waterfall winner), the exchange's own bid for the request's
// unit_params.placement_id ("auctions"."exchange" of server-config.json: its ad type, price and
// "markup", answered as "ad.markup"), and each programmatic network of the request's pmn_bids
// that "auctions"."programmatic" prices (11, with its "pmn" and markup). The highest price wins;
// without a candidate the answer is 204 (no fill). A fallback auction (X-FairBid-Fallback) is
// decided the same way over its own request.
// The answer's impression, click and completion URLs point at "/track/<kind>" here.
// Every request seen is kept in order, as "auction <placement id>[ fallback]" and
// "track <kind> <placement id>".
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AuctionStub {

    private final JsonObject exchangeBids;
    private final JsonObject programmaticBids;
    private final StubServer server;
    /** The auction and tracking requests seen, in order. */
    public final List<String> seen = new CopyOnWriteArrayList<>();

    AuctionStub(JsonObject data, StubServer server) {
        JsonObject auctions = object(data, "auctions");
        this.exchangeBids = object(auctions, "exchange");
        this.programmaticBids = object(auctions, "programmatic");
        this.server = server;
    }

    void auction(HttpExchange exchange) throws IOException {
        JsonObject request = SdkEndpoints.body(exchange);
        String placementId = request.getAsJsonObject("unit_params").get("placement_id").getAsString();
        boolean fallback = "true".equals(exchange.getRequestHeaders().getFirst("X-FairBid-Fallback"));
        seen.add("auction " + placementId + (fallback ? " fallback" : ""));
        JsonObject bids = object(request, "mediation_auction_data");
        JsonObject answer = null;
        for (JsonElement bid : list(bids, "mediation_bids")) {
            JsonObject fill = new JsonObject();
            fill.addProperty("ad_type", 14);
            fill.add("price", bid.getAsJsonObject().get("price"));
            answer = higher(answer, fill);
        }
        answer = higher(answer, exchangeBids.has(placementId) ? exchangeBids.getAsJsonObject(placementId) : null);
        for (JsonElement bid : list(bids, "pmn_bids")) {
            JsonElement name = bid.getAsJsonObject().get("programmatic_name");
            if (name != null && programmaticBids.has(name.getAsString())) {
                JsonObject programmatic = programmaticBids.getAsJsonObject(name.getAsString()).deepCopy();
                programmatic.addProperty("ad_type", 11);
                JsonObject pmn = new JsonObject();
                pmn.add("name", name);
                programmatic.add("pmn", pmn);
                answer = higher(answer, programmatic);
            }
        }
        if (answer == null) {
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

    /** The bid of the higher price, the one already there on a tie. */
    private static JsonObject higher(JsonObject best, JsonObject bid) {
        return bid == null || best != null && best.get("price").getAsDouble() >= bid.get("price").getAsDouble() ? best : bid;
    }

    private static JsonObject object(JsonObject parent, String name) {
        return parent.has(name) ? parent.getAsJsonObject(name) : new JsonObject();
    }

    private static JsonArray list(JsonObject object, String name) {
        return object.has(name) ? object.getAsJsonArray(name) : new JsonArray();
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
