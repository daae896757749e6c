package com.fyber.mediation;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.ogury.ed.OguryOptinVideoAdListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * Ogury opt-in video listener. The shared base class does all the work with the fetch future and
 * the rewarded ad.
 */
public final class CachedOptinVideoAdListener extends OguryCachedAdListener<OguryCachedRewardedAd> implements OguryOptinVideoAdListener {
    public CachedOptinVideoAdListener(SettableFuture<DisplayableFetchResult> fetchResult, OguryCachedRewardedAd cachedRewardedAd) {
        super(fetchResult, cachedRewardedAd);
        Intrinsics.checkNotNullParameter(fetchResult, "fetchResult");
        Intrinsics.checkNotNullParameter(cachedRewardedAd, "cachedRewardedAd");
    }
}
