package com.fyber.mediation;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.ogury.ed.OguryBannerAdListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * Ogury banner listener whose constructor only checks that its arguments are not null. It keeps no
 * reference to the future or the ad.
 */
public final class OguryCachedBannerAdListener implements OguryBannerAdListener {
    public OguryCachedBannerAdListener(
            SettableFuture<DisplayableFetchResult> fetchResult,
            OguryCachedBannerAd oguryCachedBannerAd) {
        Intrinsics.checkNotNullParameter(fetchResult, "fetchResult");
        Intrinsics.checkNotNullParameter(oguryCachedBannerAd, "oguryCachedBannerAd");
    }
}
