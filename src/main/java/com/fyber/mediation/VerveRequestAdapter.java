package com.fyber.mediation;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adds no behaviour to BaseVerveCachedAd; extra is the only argument not checked for null.
 */
public final class VerveRequestAdapter extends BaseVerveCachedAd {

    public VerveRequestAdapter(HyBidAdFactory verveSDKAPIWrapper, Context context, String zoneId, String extra) {
        super(verveSDKAPIWrapper, context, zoneId, extra);

        Intrinsics.checkNotNullParameter(verveSDKAPIWrapper, "verveSDKAPIWrapper");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(zoneId, "zoneId");
    }
}
