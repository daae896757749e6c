/*
 * Rewarded cached ad that reuses HyBidRewardedCachedAd unchanged, except that it passes null as
 * the superclass's fourth constructor argument.
 */
package com.fyber.mediation;

import android.content.Context;

import com.fyber.fairbid.common.lifecycle.AdDisplay;

import kotlin.jvm.internal.Intrinsics;

public final class VerveRewardedCachedAd extends HyBidRewardedCachedAd {
    public VerveRewardedCachedAd(
            HyBidAdFactory verveSDKAPIWrapper,
            Context context,
            String zoneId,
            AdDisplay adDisplay
    ) {
        // The null checks follow super, as Java requires, so a null argument reaches the
        // superclass constructor before the throw here.
        super(verveSDKAPIWrapper, context, zoneId, null, adDisplay);
        Intrinsics.checkNotNullParameter(verveSDKAPIWrapper, "verveSDKAPIWrapper");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(zoneId, "zoneId");
        Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");
    }
}
