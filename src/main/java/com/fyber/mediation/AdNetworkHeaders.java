/*
 * Exposes five ad-network values as extra headers: headers() pairs each stored value with its
 * fixed X-IA header name in one map.
 */
package com.fyber.mediation;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * Holds the ad network related headers.
 */
public final class AdNetworkHeaders implements ExtraHeaders {

    public final String adNetwork;
    public final String adDomain;
    public final String campaignId;
    public final String creativeId;
    public final String session;

    public AdNetworkHeaders(String adNetwork, String adDomain, String campaignId, String creativeId,
            String session) {
        this.adNetwork = adNetwork;
        this.adDomain = adDomain;
        this.campaignId = campaignId;
        this.creativeId = creativeId;
        this.session = session;
    }

    @Override
    public final Map<String, String> headers() {
        // Builds a new map on each call from the current field values. A null field is kept as an
        // entry with a null value, not dropped.
        return MapsKt.mapOf(
                TuplesKt.to("X-IA-AdNetwork", adNetwork),
                TuplesKt.to("X-IA-Adomain", adDomain),
                TuplesKt.to("X-IA-Campaign-ID", campaignId),
                TuplesKt.to("X-IA-Creative-ID", creativeId),
                TuplesKt.to("X-IA-Session", session)
        );
    }
}
