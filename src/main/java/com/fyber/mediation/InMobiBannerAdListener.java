/*
 * Bridges banner SDK callbacks to a cached banner ad and its pending fetch future. A successful
 * load completes the future with the ad itself. Either failure callback destroys the banner,
 * clears its frame and completes the future with a failure built from the request status.
 * Impressions and clicks are forwarded to the ad and its display state.
 */
package com.fyber.mediation;

import android.view.ViewGroup;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class InMobiBannerAdListener extends BannerAdEventListener {
    public final InMobiCachedBannerAd bannerAd;
    public final SettableFuture<DisplayableFetchResult> fetchResult;

    public InMobiBannerAdListener(final InMobiCachedBannerAd bannerAd, final SettableFuture<DisplayableFetchResult> fetchResult) {
        Intrinsics.checkNotNullParameter(bannerAd, "bannerAd");
        Intrinsics.checkNotNullParameter(fetchResult, "fetchResult");
        this.bannerAd = bannerAd;
        this.fetchResult = fetchResult;
    }

    /**
     * Completes the fetch future with the cached ad wrapped as a displayable result.
     */
    @Override
    public void onAdLoadSucceeded(InMobiBanner inMobiBanner, AdMetaInfo adMetaInfo) {
        Intrinsics.checkNotNullParameter(inMobiBanner, "inMobiBanner");
        Intrinsics.checkNotNullParameter(adMetaInfo, "adMetaInfo");
        Logger.debug("InMobiBannerAdListener - onAdLoadSucceeded() - do nothing");
        Logger.debug("InMobiCachedBannerAd - onLoad() triggered");
        fetchResult.set(new DisplayableFetchResult(bannerAd));
    }

    @Override
    public void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
        Intrinsics.checkNotNullParameter(inMobiBanner, "inMobiBanner");
        Intrinsics.checkNotNullParameter(inMobiAdRequestStatus, "inMobiAdRequestStatus");
        Logger.debug("InMobiBannerAdListener - onAdLoadFailed() triggered");
        Logger.debug("InMobiCachedBannerAd - onFetchError() triggered - " + inMobiAdRequestStatus.getStatusCode()
                + " - " + inMobiAdRequestStatus.getMessage() + ".");
        // Cleanup only runs when a banner exists: it is destroyed and its frame is emptied, so the
        // failed view does not stay attached.
        InMobiBanner banner = bannerAd.banner;
        if (banner != null) {
            banner.destroy();
            ViewGroup bannerFrame = bannerAd.bannerFrame;
            // A null frame throws UninitializedPropertyAccessException; the throw null that
            // follows is never reached.
            if (bannerFrame == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bannerFrame");
                throw null;
            }
            bannerFrame.removeAllViews();
        }
        // Reached both when a banner existed and when it did not, so the future is completed with
        // a failure either way.
        fetchResult.set(new DisplayableFetchResult(ExtraKeys.toFetchFailure(inMobiAdRequestStatus)));
    }

    /**
     * Handled the same way as onAdLoadFailed, with the same cleanup and the same kind of failure
     * result.
     */
    @Override
    public void onAdFetchFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
        Intrinsics.checkNotNullParameter(inMobiBanner, "inMobiBanner");
        Intrinsics.checkNotNullParameter(inMobiAdRequestStatus, "inMobiAdRequestStatus");
        Logger.debug("InMobiBannerAdListener - onAdFetchFailed() triggered (this should never happen \u2122)");
        Logger.debug("InMobiCachedBannerAd - onFetchError() triggered - " + inMobiAdRequestStatus.getStatusCode()
                + " - " + inMobiAdRequestStatus.getMessage() + ".");
        InMobiBanner banner = bannerAd.banner;
        if (banner != null) {
            banner.destroy();
            ViewGroup bannerFrame = bannerAd.bannerFrame;
            if (bannerFrame == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bannerFrame");
                throw null;
            }
            bannerFrame.removeAllViews();
        }
        fetchResult.set(new DisplayableFetchResult(ExtraKeys.toFetchFailure(inMobiAdRequestStatus)));
    }

    @Override
    public void onAdImpression(InMobiBanner inMobiBanner) {
        Intrinsics.checkNotNullParameter(inMobiBanner, "inMobiBanner");
        // Marks the impression as billable by completing the display's billable-impression future
        // with true.
        bannerAd.adDisplay.billableImpressionListener.set(Boolean.TRUE);
    }

    @Override
    public void onAdClicked(InMobiBanner inMobiBanner, Map<Object, Object> map) {
        Intrinsics.checkNotNullParameter(inMobiBanner, "inMobiBanner");
        Intrinsics.checkNotNullParameter(map, "map");
        Logger.debug("InMobiBannerAdListener - onAdClicked() triggered");
        // Click handling is delegated to the cached ad; the click map is null-checked but not
        // read.
        bannerAd.onClick();
    }

    @Override
    public void onAdDisplayed(InMobiBanner inMobiBanner) {
        Intrinsics.checkNotNullParameter(inMobiBanner, "inMobiBanner");
        // Only logs; no display state changes here.
        Logger.debug("InMobiBannerAdListener - onAdDisplayed() triggered");
    }
}
