/*
 * Holds one bid's price together with the response JSON and headers it came with; the constructor
 * checks nothing, so the JSON and header fields may be null.
 */
package com.fyber.mediation;

import java.util.Map;

import org.json.JSONObject;

public final class BidResponse {
    public final double price;
    public final JSONObject responseJson;
    public final Map<String, String> headers;

    public BidResponse(JSONObject responseJson, Map<String, String> headers, double price) {
        this.responseJson = responseJson;
        this.headers = headers;
        this.price = price;
    }
}
