/*
 * Bridges Unity Ads banner events into a mediation fetch. A load completes the supplied
 * SettableFuture with a result wrapping the cached ad. A load failure completes it with a
 * FetchFailure mapped from Unity's error code. A click is forwarded to the cached ad's click event
 * stream, and leaving the application is only logged.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.unity3d.services.banners.BannerErrorCode;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UnityBannerListener extends BannerView.Listener {

    @NotNull
    public final SettableFuture<DisplayableFetchResult> fetchResult;

    @NotNull
    public final UnityBannerCachedAd cachedAd;

    public UnityBannerListener(@NotNull SettableFuture<DisplayableFetchResult> fetchResult, @NotNull UnityBannerCachedAd cachedAd) {
        Intrinsics.checkNotNullParameter(fetchResult, "fetchResult");
        Intrinsics.checkNotNullParameter(cachedAd, "cachedAd");
        this.fetchResult = fetchResult;
        this.cachedAd = cachedAd;
    }

    @Override
    public final void onBannerClick(BannerView bannerAdView) {
        Intrinsics.checkNotNullParameter(bannerAdView, "bannerAdView");
        UnityBannerCachedAd unityBannerCachedAd = this.cachedAd;
        Logger.debug("UnityAdsBannerCachedAd - onClick() triggered");
        // Clicks go to the cached ad's click stream and never touch the fetch future.
        unityBannerCachedAd.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }

    @Override
    public final void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
        Intrinsics.checkNotNullParameter(bannerAdView, "bannerAdView");
        Intrinsics.checkNotNullParameter(errorInfo, "errorInfo");
        Intrinsics.checkNotNullParameter(errorInfo, "<this>");
        BannerErrorCode bannerErrorCode = errorInfo.errorCode;
        int code;
        // A missing error code becomes -1, which the mapping below treats as UNKNOWN.
        if (bannerErrorCode == null) {
            code = -1;
        } else {
            // The switch map turns the enum's ordinal into a small case index used by the mapping
            // below.
            code = UnityAdsErrorMapping.$SwitchMap$com$unity3d$services$banners$BannerErrorCode[bannerErrorCode.ordinal()];
        }
        // Index 1 or 2 maps to INTERNAL, 3 to NO_FILL, and 4 or any other value, -1 included, to
        // UNKNOWN; Unity's error message is kept in the FetchFailure.
        RequestFailure requestFailure = code != 1 && code != 2 ? code != 3 ? code != 4 ? RequestFailure.UNKNOWN : RequestFailure.UNKNOWN : RequestFailure.NO_FILL : RequestFailure.INTERNAL;
        FetchFailure fetchFailure = new FetchFailure(requestFailure, errorInfo.errorMessage);
        // The future is completed before logging; success and failure both complete this same
        // future.
        this.fetchResult.set(new DisplayableFetchResult(fetchFailure));
        String errorMessage = errorInfo.errorMessage;
        Intrinsics.checkNotNullExpressionValue(errorMessage, "errorInfo.errorMessage");
        Logger.debug("UnityAdsBannerCachedAd - onFetchError() triggered with message \"" + errorMessage + "\"");
    }

    @Override
    public final void onBannerLeftApplication(@Nullable BannerView bannerView) {
        // The banner view may be null, in which case stringPlus logs "null" in place of the
        // placement id.
        Logger.debug(Intrinsics.stringPlus("UnityAdsBannerListener - onBannerLeftApplication -> ", bannerView == null ? null : bannerView.getPlacementId()));
    }

    @Override
    public final void onBannerLoaded(BannerView bannerAdView) {
        Intrinsics.checkNotNullParameter(bannerAdView, "bannerAdView");
        // On success the result carries the cached ad itself rather than a failure.
        this.fetchResult.set(new DisplayableFetchResult(this.cachedAd));
        Logger.debug("UnityAdsBannerCachedAd - onLoad() triggered");
    }
}
