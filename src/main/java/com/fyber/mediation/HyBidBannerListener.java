package com.fyber.mediation;

import kotlin.jvm.internal.Intrinsics;

import net.pubnative.lite.sdk.views.HyBidAdView;
import net.pubnative.lite.sdk.views.PNAdView;

/**
 * Both constructor arguments are checked for null but not stored, so setView keeps nothing.
 */
public final class HyBidBannerListener implements PNAdView.Listener {

    public HyBidBannerListener(CachedAdInterface<HyBidAdView, Object, Object> cachedAdMarker, VerveErrorHelper verveErrorHelper) {
        Intrinsics.checkNotNullParameter(cachedAdMarker, "bannerTPNAdapter");
        Intrinsics.checkNotNullParameter(verveErrorHelper, "verveErrorHelper");
    }

    public final void setView(HyBidAdView hyBidAdView) {
        Intrinsics.checkNotNullParameter(hyBidAdView, "<set-?>");
    }
}
