/*
 * Holds one auction HTTP reply as an immutable value of status code, header map and parsed JSON
 * body, with value-based equality, hashing and a readable string form.
 */
package com.fyber.mediation;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class AuctionRequestResponse {

    public final Map<String, String> headers;
    public final JSONObject response;
    public final int statusCode;

    /**
     * Headers and response must be non-null, and the map is kept as the same reference that was
     * passed in.
     */
    public AuctionRequestResponse(int statusCode, Map headers, JSONObject response) {
        Intrinsics.checkNotNullParameter(headers, "headers");
        Intrinsics.checkNotNullParameter(response, "response");
        this.headers = headers;
        this.response = response;
        this.statusCode = statusCode;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        } else if(!(other instanceof AuctionRequestResponse)) {
            return false;
        } else {
            AuctionRequestResponse that = (AuctionRequestResponse)other;
            // All three fields must match for equality, and they are the same three fields that
            // feed hashCode, which keeps the two consistent.
            if(!Intrinsics.areEqual(this.headers, that.headers)) {
                return false;
            } else if(!Intrinsics.areEqual(this.response, that.response)) {
                return false;
            } else {
                return this.statusCode == that.statusCode;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Uses a 31-multiplier combine. For a header hash of 2, a response hash of 3 and status
        // 200, the result is ((2*31)+3)*31+200 = 2215, and overflow simply wraps in int
        // arithmetic.
        int headersHash = this.headers.hashCode() * 31;
        int combinedHash = (headersHash + this.response.hashCode()) * 31;
        return combinedHash + this.statusCode;
    }

    @Override
    public final String toString() {
        return "AuctionRequestResponse(headers=" + this.headers + ", response=" + this.response + ", statusCode=" + this.statusCode + ")";
    }


}
