/*
 * Loads and shows a Vungle banner for one placement id, either as a regular request or from
 * programmatic markup. load and loadPmn each create a listener bound to the caller's future and
 * post the SDK load call to the handler executor. loadPmn first stores the markup and fails the
 * future at once when it is null or empty. show posts displayBanner to the main thread. There the
 * banner view is fetched, using the markup when one is stored, and sent as a display result or
 * NOT_READY on the shared AdDisplay.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.fairbid.sdk.ads.PMNAd;
import com.vungle.warren.BannerAdConfig;
import com.vungle.warren.Banners;
import com.vungle.warren.VungleBanner;

import java.util.concurrent.ExecutorService;

import kotlin.jvm.internal.Intrinsics;

public final class VungleCachedBanner extends LoadableCachedAd {

    public final String instanceId;
    public final BannerAdConfig bannerAdConfig;
    public final ExecutorService handlerExecutorService;
    public final AdDisplay adDisplay;
    /**
     * Null until loadPmn runs; an empty markup is stored too before that call fails. Once set, it
     * switches displayBanner to the markup overload of getBanner, even after a later plain load().
     */
    public String markup;

    public VungleCachedBanner(String instanceId, BannerAdConfig bannerAdConfig, ExecutorService handlerExecutorService, AdDisplay adDisplay) {
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        Intrinsics.checkNotNullParameter(bannerAdConfig, "bannerAdConfig");
        Intrinsics.checkNotNullParameter(handlerExecutorService, "handlerExecutorService");
        Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");
        this.instanceId = instanceId;
        this.bannerAdConfig = bannerAdConfig;
        this.handlerExecutorService = handlerExecutorService;
        this.adDisplay = adDisplay;
    }

    public static final void loadBanner(VungleCachedBanner vungleCachedBanner, VungleCachedBannerAdListener vungleCachedBannerAdListener) {
        Intrinsics.checkNotNullParameter(vungleCachedBanner, "this$0");
        Intrinsics.checkNotNullParameter(vungleCachedBannerAdListener, "$listener");
        Banners.loadBanner(vungleCachedBanner.instanceId, vungleCachedBanner.bannerAdConfig, vungleCachedBannerAdListener);
    }

    public static final void displayBanner(VungleCachedBanner vungleCachedBanner, AdDisplay adDisplay) {
        VungleBanner banner;
        Intrinsics.checkNotNullParameter(vungleCachedBanner, "this$0");
        Intrinsics.checkNotNullParameter(adDisplay, "$it");
        String markup = vungleCachedBanner.markup;
        // No stored markup means a regular banner. Otherwise the same markup passed to
        // loadPmnBanner is used to obtain the view.
        if (markup == null) {
            banner = Banners.getBanner(vungleCachedBanner.instanceId, vungleCachedBanner.bannerAdConfig, new CachedBannerAdListener(vungleCachedBanner));
        } else {
            banner = Banners.getBanner(vungleCachedBanner.instanceId, markup, vungleCachedBanner.bannerAdConfig, new CachedBannerAdListener(vungleCachedBanner));
        }
        // A null view from the SDK is reported below as NOT_READY, not as an error.
        if (banner != null) {
            DisplayResult displayResult = new DisplayResult(new VungleBannerWrapper(banner));
            adDisplay.displayEventStream.sendEvent(displayResult);
            banner.disableLifeCycleManagement(true);
            return;
        }
        adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
    }

    public static final void loadPmnBanner(VungleCachedBanner vungleCachedBanner, VungleCachedBannerAdListener vungleCachedBannerAdListener) {
        Intrinsics.checkNotNullParameter(vungleCachedBanner, "this$0");
        Intrinsics.checkNotNullParameter(vungleCachedBannerAdListener, "$listener");
        // Passes the markup stored by loadPmn, which was checked to be non-empty before this task
        // was posted.
        Banners.loadBanner(vungleCachedBanner.instanceId, vungleCachedBanner.markup, vungleCachedBanner.bannerAdConfig, vungleCachedBannerAdListener);
    }

    public final void load(SettableFuture<DisplayableFetchResult> settableFuture) {
        Intrinsics.checkNotNullParameter(settableFuture, "fetchResult");
        Logger.debug("VungleCachedBannerAd - load() called");
        VungleCachedBannerAdListener vungleCachedBannerAdListener = new VungleCachedBannerAdListener(this, settableFuture);
        // The SDK call runs on the handler executor; its outcome reaches the future only through
        // the listener.
        this.handlerExecutorService.execute(() -> loadBanner(this, vungleCachedBannerAdListener));
    }

    @Override // com.fyber.mediation.LoadableCachedAd
    public final boolean isAvailable() {
        // Always true; whether a banner really exists is only discovered in displayBanner, which
        // then reports NOT_READY.
        return true;
    }

    public final void loadPmn(PMNAd pMNAd, SettableFuture<DisplayableFetchResult> settableFuture) {
        Intrinsics.checkNotNullParameter(pMNAd, "pmnAd");
        Intrinsics.checkNotNullParameter(settableFuture, "fetchResult");
        Logger.debug("VungleCachedBannerAd - loadPmn() called. PMN = " + pMNAd);
        // Created before the markup check, so on empty markup this listener is never used.
        VungleCachedBannerAdListener vungleCachedBannerAdListener = new VungleCachedBannerAdListener(this, settableFuture);
        String markup = pMNAd.getMarkup();
        this.markup = markup;
        // Both null and "" fail the fetch with INTERNAL, and no SDK call is made.
        if (markup == null || markup.length() == 0) {
            Logger.debug("VungleCachedBannerAd - markup is null.");
            settableFuture.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.INTERNAL, "PMN markup is null")));
            return;
        }
        this.handlerExecutorService.execute(() -> loadPmnBanner(this, vungleCachedBannerAdListener));
    }

    @Override // com.fyber.mediation.LoadableCachedAd
    public final void onClick() {
        Logger.debug("VungleCachedBannerAd - onClick() triggered");
        this.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }

    @Override // com.fyber.mediation.LoadableCachedAd
    public final AdDisplay show() {
        Logger.debug("VungleCachedBannerAd - show() called");
        AdDisplay adDisplay = this.adDisplay;
        // Posted to the main thread, so show returns adDisplay before the banner is fetched and
        // the result arrives later as an event.
        MainThreadExecutorService.getInstance().submit(() -> displayBanner(this, adDisplay), true);
        return adDisplay;
    }
}
