/*
 * Adapts Mintegral banner callbacks to a MintegralCachedBannerAd and the SettableFuture that
 * reports its fetch. A successful load completes the future with the cached ad. A failed load
 * releases any banner view, empties its frame, and completes the future with an UNKNOWN
 * FetchFailure carrying the network's message. Impressions request metadata for the ad unit, and
 * clicks are pushed to the ad display's click stream. The full-screen, leave-app and close
 * callbacks only check their argument or log.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

import kotlin.jvm.internal.Intrinsics;

public final class MintegralBannerListener implements BannerAdListener {
    public final MintegralCachedBannerAd bannerAd;
    public final SettableFuture<DisplayableFetchResult> fetchResult;

    /**
     * These three callbacks only reject a null id and take no other action.
     */
    @Override
    public final void closeFullScreen(MBridgeIds mBridgeIds) {
        Intrinsics.checkNotNullParameter(mBridgeIds, "ad");
    }

    @Override
    public final void showFullScreen(MBridgeIds mBridgeIds) {
        Intrinsics.checkNotNullParameter(mBridgeIds, "ad");
    }

    @Override
    public final void onLeaveApp(MBridgeIds mBridgeIds) {
        Intrinsics.checkNotNullParameter(mBridgeIds, "ad");
    }

    public MintegralBannerListener(MintegralCachedBannerAd mintegralCachedBannerAd, SettableFuture<DisplayableFetchResult> settableFuture) {
        Intrinsics.checkNotNullParameter(mintegralCachedBannerAd, "bannerAd");
        Intrinsics.checkNotNullParameter(settableFuture, "fetchResult");
        this.bannerAd = mintegralCachedBannerAd;
        this.fetchResult = settableFuture;
    }

    @Override
    public final void onLoadSuccessed(MBridgeIds mBridgeIds) {
        Intrinsics.checkNotNullParameter(mBridgeIds, "ad");
        // The getClass() result is unused; the call only throws if bannerAd is null.
        this.bannerAd.getClass();
        Logger.debug("MintegralCachedBannerAd - onLoad() called");
        this.fetchResult.set(new DisplayableFetchResult(this.bannerAd));
    }

    @Override
    public final void onLoadFailed(MBridgeIds mBridgeIds, String message) {
        Intrinsics.checkNotNullParameter(mBridgeIds, "ad");
        Intrinsics.checkNotNullParameter(message, "message");
        MintegralCachedBannerAd mintegralCachedBannerAd = this.bannerAd;
        mintegralCachedBannerAd.getClass();
        Intrinsics.checkNotNullParameter(message, "error");
        Logger.debug("MintegralCachedBannerAd - onFetchError() called");
        MBBannerView bannerView = mintegralCachedBannerAd.bannerView;
        // Release and frame clearing happen only when a view exists, but the future is failed in
        // either case, so the waiting fetch always finishes.
        if (bannerView != null) {
            bannerView.release();
            mintegralCachedBannerAd.bannerFrame.removeAllViews();
        }
        // UNKNOWN is used for every load failure because onLoadFailed receives only a text
        // message.
        this.fetchResult.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.UNKNOWN, message)));
    }

    @Override
    public final void onLogImpression(MBridgeIds mBridgeIds) {
        Intrinsics.checkNotNullParameter(mBridgeIds, "ad");
        MintegralCachedBannerAd mintegralCachedBannerAd = this.bannerAd;
        mintegralCachedBannerAd.getClass();
        Logger.debug("MintegralCachedBannerAd - onImpression() called");
        // Metadata is requested for the banner type and this unit id, and
        // MintegralBannerMetadataCallback is given the cached ad to handle the answer.
        mintegralCachedBannerAd.metadataProvider.getMetadataForInstance(Constants.AdType.BANNER, mintegralCachedBannerAd.unitId, new MintegralBannerMetadataCallback(mintegralCachedBannerAd));
    }

    @Override
    public final void onClick(MBridgeIds mBridgeIds) {
        Intrinsics.checkNotNullParameter(mBridgeIds, "ad");
        MintegralCachedBannerAd mintegralCachedBannerAd = this.bannerAd;
        mintegralCachedBannerAd.getClass();
        Logger.debug("MintegralCachedBannerAd - onClick() called");
        mintegralCachedBannerAd.adDisplay.clickEventStream.sendEvent(Boolean.valueOf(true));
    }

    @Override
    public final void onCloseBanner(MBridgeIds mBridgeIds) {
        Intrinsics.checkNotNullParameter(mBridgeIds, "ad");
        this.bannerAd.getClass();
        Logger.debug("MintegralCachedBannerAd - onClose() called");
    }
}
