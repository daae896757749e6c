package com.fyber.mediation;

import android.content.Context;

import com.fyber.fairbid.common.lifecycle.AdDisplay;

import kotlin.n0.d.n;

/**
 * Rewarded cached ad that passes null for the fourth base argument, so that option is never set
 * for this request.
 */
public final class VerveFetchRequest extends HyBidRewardedCachedAd {
    public VerveFetchRequest(
            HyBidAdFactory verveSDKAPIWrapper,
            Context context,
            String zoneId,
            AdDisplay adDisplay
    ) {
        super(verveSDKAPIWrapper, context, zoneId, null, adDisplay);
        n.h(verveSDKAPIWrapper, "verveSDKAPIWrapper");
        n.h(context, "context");
        n.h(zoneId, "zoneId");
        n.h(adDisplay, "adDisplay");
    }
}
