package com.fyber.mediation;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.ogury.ed.OguryBannerAdListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * Ogury banner listener: the shared base class does the work with the fetch future and the banner;
 * the banner's display is its show, so the SDK's display callback only logs.
 */
public final class OguryCachedBannerAdListener extends OguryCachedAdListener<OguryCachedBannerAd> implements OguryBannerAdListener {
    public OguryCachedBannerAdListener(
            SettableFuture<DisplayableFetchResult> fetchResult,
            OguryCachedBannerAd oguryCachedBannerAd) {
        super(fetchResult, oguryCachedBannerAd);
        Intrinsics.checkNotNullParameter(fetchResult, "fetchResult");
        Intrinsics.checkNotNullParameter(oguryCachedBannerAd, "oguryCachedBannerAd");
    }

    @Override
    public void onAdDisplayed() {
        Logger.debug("OguryCachedBannerAd - onAdDisplayed()");
    }
}
