/*
 * Cached Verve ad for a zone. The base class receives the wrapper, context and zone id, with null
 * as its fourth argument.
 */
package com.fyber.mediation;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class VerveCachedAd extends BaseVerveCachedAd {
    public VerveCachedAd(HyBidAdFactory verveSDKAPIWrapper, Context context, String zoneId) {
        super(verveSDKAPIWrapper, context, zoneId, null);
        // These checks run after super has already received the arguments.
        Intrinsics.checkNotNullParameter(verveSDKAPIWrapper, "verveSDKAPIWrapper");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(zoneId, "zoneId");
    }
}
