/*
 * Completes a banner fetch future from Vungle load callbacks. A successful load resolves it with
 * the cached banner. A load error resolves it with a FetchFailure whose reason VungleUtils derives
 * from the exception.
 */
package com.fyber.mediation;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.error.VungleException;

import kotlin.jvm.internal.Intrinsics;

public final class VungleCachedBannerAdListener implements LoadAdCallback {
    public final VungleCachedBanner bannerAd;
    public final SettableFuture<DisplayableFetchResult> fetchResult;

    public VungleCachedBannerAdListener(final VungleCachedBanner vungleCachedBanner, final SettableFuture<DisplayableFetchResult> settableFuture) {
        Intrinsics.checkNotNullParameter(vungleCachedBanner, "bannerAd");
        Intrinsics.checkNotNullParameter(settableFuture, "fetchResult");
        this.bannerAd = vungleCachedBanner;
        this.fetchResult = settableFuture;
    }

    @Override
    public final void onAdLoad(final String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        // getClass() throws NullPointerException if bannerAd is null, before the future is
        // touched.
        this.bannerAd.getClass();
        Logger.debug("VungleCachedBannerAd - onLoad() triggered");
        // The id is only checked for null; the banner stored at construction is what the future
        // receives.
        this.fetchResult.set(new DisplayableFetchResult(this.bannerAd));
    }

    @Override
    public final void onError(final String id, final VungleException vungleException) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(vungleException, "exception");
        this.bannerAd.getClass();
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(vungleException, "error");
        Logger.debug("VungleCachedBannerAd - onFetchError() triggered - id: " + id + " - message: " + vungleException.getLocalizedMessage() + ".");
        // The failure message uses getMessage() while the log line uses getLocalizedMessage(), so
        // the two texts can differ.
        this.fetchResult.set(new DisplayableFetchResult(new FetchFailure(VungleUtils.toRequestFailure(vungleException), vungleException.getMessage())));
    }
}
