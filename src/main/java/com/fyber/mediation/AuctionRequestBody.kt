package com.fyber.mediation

import com.fyber.fairbid.internal.Constants
import com.fyber.fairbid.mediation.pmn.ProgrammaticNetworkInfo
import com.fyber.fairbid.sdk.placements.WaterfallAuditResult
import com.fyber.fairbid.sdk.session.UserSessionTracker
import org.json.JSONArray
import org.json.JSONObject

/** The parts of an auction request's body that the SDK's own state gives. */
object AuctionRequestBody {
    /** The waterfall's fills, each with its network, instance and price. */
    fun mediationBids(waterfallAuditResult: WaterfallAuditResult): JSONArray {
        val bids = JSONArray()
        for (result in waterfallAuditResult.results) {
            // Failed fetches are left out, so a waterfall where every fetch failed gives an empty
            // array.
            if (result.fetchResult.isSuccess) {
                bids.put(
                    JSONObject()
                        .put("network", result.networkModel.name)
                        .put("instance_id", result.networkModel.instanceId)
                        .put("price", result.pricingValue)
                )
            }
        }
        return bids
    }

    /** The programmatic networks that bid, each with its session. */
    fun pmnBids(programmaticNetworks: List<ProgrammaticNetworkInfo>): JSONArray {
        val bids = JSONArray()
        for (network in programmaticNetworks) {
            // One object per network, in list order; an empty list gives an empty array.
            bids.put(
                JSONObject()
                    .put("network", network.networkName)
                    .put("programmatic_name", network.programmaticName)
                    .put("app_id", network.appId)
                    .put("instance_id", network.instanceId)
                    .put("session_id", network.sessionId)
            )
        }
        return bids
    }

    /** The user's session: its length so far, its auctions and its impressions of the ad type. */
    fun userSessions(tracker: UserSessionTracker, adType: Constants.AdType, currentTimeMillis: Long): JSONArray {
        val session = tracker.currentSession
        // A one-element array for the current session. Duration is in ms: a start of 1000 and a
        // current time of 61000 give 60000.
        return JSONArray().put(
            JSONObject()
                .put("id", session.id)
                .put("duration", currentTimeMillis - session.startTimeMillis)
                .put("auctions", session.auctions)
                .put("impressions", session.impressionsFor(adType))
        )
    }
}
