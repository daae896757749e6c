/*
 * Maps Mintegral error strings to BidError codes for the bid agent. Known exception names match
 * exactly to fixed codes and messages, then substring checks catch no-fill and connection texts,
 * and anything else passes through as code 0 with its own message.
 */
package com.velvovik.adapters.mintegral;

import com.velvovik.mediation.bidding.BidError;

import kotlin.text.StringsKt;

public final class MintegralErrorKt {
    public static final BidError toBidError(String err) {
        // A missing message is treated as no fill, code 3.
        if (err == null) {
            return new BidError(3, "No Fill");
        }
        // Exact, case-sensitive matches: "EXCEPTION_RETURN_EMPTY" gives code 3 "No Fill", and
        // "init error" shares the not-initialized result.
        switch (err) {
            case "EXCEPTION_UNIT_NOT_FOUND":
                return new BidError(6, "Can not find the unitID in dashboard");
            case "EXCEPTION_UNIT_BIDDING_TYPE_ERROR":
                return new BidError(6, "Bidding type is error\uff0crecreate a new unitID for bid");
            case "EXCEPTION_FILTER_BY_PLACEMENTID_INCONSISTENT":
                return new BidError(6, "PlacementId is incorrect");
            case "init error":
            case "EXCEPTION_IV_RECALLNET_INVALIDATE":
                return new BidError(0, "Not initialized");
            case "EXCEPTION_APP_NOT_FOUND":
                return new BidError(6, "Can not find the appId");
            case "EXCEPTION_RETURN_EMPTY":
                return new BidError(3, "No Fill");
            case "EXCEPTION_UNIT_ADTYPE_ERROR":
                return new BidError(6, "The adtype of the unitID is wrong");
            case "EXCEPTION_SIGN_ERROR":
                return new BidError(6, "AppID and appKey do not match correctly");
            case "EXCEPTION_UNIT_NOT_FOUND_IN_APP":
                return new BidError(6, "Can not find the unitID of the appID");
            default:
                break;
        }
        // Any no-ad phrase, matched case-sensitively, gives no fill. Otherwise the I/O phrase, or
        // "network exception" in any case, gives code 2; for example "Network Exception" becomes 2
        // "No connection", while "timeout" becomes code 0 "timeout".
        if (!StringsKt.contains(err, "no ads available can show", false) && !StringsKt.contains(err, "no ads available", false) && !StringsKt.contains(err, "no server ads available", false) && !StringsKt.contains(err, "no ads source", false) && !StringsKt.contains(err, "load no ad", false)) {
            return (StringsKt.contains(err, "Network error,I/O exception", false) || StringsKt.equals("network exception", err, true)) ? new BidError(2, "No connection") : new BidError(0, err);
        }
        return new BidError(3, "No Fill");
    }
}
