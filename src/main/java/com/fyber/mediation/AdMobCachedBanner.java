/*
 * Wraps one Google Mobile Ads AdView as a cached banner. The view is built lazily on first use,
 * loaded either from a plain request or from programmatic markup, and handed to the display
 * pipeline on show. Both load paths attach an AdMobCachedBannerListener bound to the caller's
 * future before they queue loadAd on the UI executor. Base-class lifecycle callbacks become events
 * on the shared AdDisplay: billable impressions and clicks are published, and a show error
 * destroys the view.
 */
package com.fyber.mediation;

import android.app.Activity;
import android.os.Build;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.ads.banner.internal.InternalBannerOptions;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.fairbid.sdk.ads.PMNAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.concurrent.ExecutorService;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AdMobCachedBanner extends BaseGoogleCachedAd {
    /**
     * Holds the AdView until getAdView is first called; Kotlin's default lazy builds it once under
     * a lock, so every caller gets the same view.
     */
    public final Lazy adViewLazy;
    public final Activity activity;
    public final ScreenMetrics screenUtils;
    public final ExecutorService uiExecutor;
    public final InternalBannerOptions bannerOptions;
    public final AdDisplay adDisplay;

    /**
     * Every parameter except bannerOptions is null-checked; bannerOptions may be null and goes to
     * AdUtils.getBannerAdSize as it is.
     */
    public AdMobCachedBanner(String networkInstanceId,
                             Activity activity,
                             InternalBannerOptions bannerOptions,
                             ScreenMetrics screenUtils,
                             ExecutorService uiExecutor,
                             AdDisplay adDisplay) {
        Intrinsics.checkNotNullParameter(networkInstanceId, "networkInstanceId");
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(screenUtils, "screenUtils");
        Intrinsics.checkNotNullParameter(uiExecutor, "uiExecutor");
        Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");
        this.activity = activity;
        this.bannerOptions = bannerOptions;
        this.screenUtils = screenUtils;
        this.uiExecutor = uiExecutor;
        this.adDisplay = adDisplay;
        // Builds the AdView on first access: its size comes from AdUtils.getBannerAdSize, its ad
        // unit id is the captured networkInstanceId, and its background colour is set to 0.
        final class AdViewFactory extends Lambda<AdView> implements Function0<AdView> {
            AdViewFactory() {
                super(0);
            }

            @Override
            public final AdView invoke() {
                Activity context = AdMobCachedBanner.this.activity;
                AdView adView = new AdView(context);
                AdMobCachedBanner adMobCachedBanner = AdMobCachedBanner.this;
                String str = networkInstanceId;
                AdSize adSize = AdUtils.getBannerAdSize(adMobCachedBanner.activity, adMobCachedBanner.screenUtils, adMobCachedBanner.bannerOptions);
                adView.setAdSize(adSize);
                adView.setAdUnitId(str);
                adView.setBackgroundColor(0);
                // setLayoutDirection exists only from API level 17, so older devices keep the
                // default direction.
                if (Build.VERSION.SDK_INT >= 17) {
                    adView.setLayoutDirection(2);
                }
                return adView;
            }
        }
        this.adViewLazy = LazyKt.lazy(new AdViewFactory());
    }

    /**
     * The first call creates the view through AdViewFactory; later calls return that same view, so
     * load, show and onShowError all act on one AdView.
     */
    public final AdView getAdView() {
        return (AdView) this.adViewLazy.getValue();
    }

    /**
     * Runs on the UI executor and builds the request only at that point, so the builder's state
     * when the task runs is what gets loaded.
     */
    public static final void loadAdRequest(AdMobCachedBanner ad, AdRequest.Builder adRequestBuilder) {
        Intrinsics.checkNotNullParameter(ad, "this$0");
        Intrinsics.checkNotNullParameter(adRequestBuilder, "$adRequestBuilder");
        ad.getAdView().loadAd(adRequestBuilder.build());
    }

    public static final void loadPmnAdRequest(AdMobCachedBanner ad, AdRequest.Builder adRequestBuilder) {
        Intrinsics.checkNotNullParameter(ad, "this$0");
        Intrinsics.checkNotNullParameter(adRequestBuilder, "$adRequestBuilder");
        ad.getAdView().loadAd(adRequestBuilder.build());
    }

    public final void load(AdRequest.Builder adRequestBuilder, SettableFuture<DisplayableFetchResult> fetchResult) {
        Intrinsics.checkNotNullParameter(adRequestBuilder, "adRequestBuilder");
        Intrinsics.checkNotNullParameter(fetchResult, "fetchResult");
        Logger.debug("AdMobCachedBannerAd - load() called");
        // The listener is attached before the load is queued, so it is in place for this request's
        // callbacks; load itself never completes fetchResult.
        AdMobCachedBannerListener adMobCachedBannerListener = new AdMobCachedBannerListener(this, fetchResult);
        getAdView().setAdListener(adMobCachedBannerListener);
        this.uiExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                AdMobCachedBanner.loadAdRequest(AdMobCachedBanner.this, adRequestBuilder);
            }
        });
    }

    public final void loadPmn(AdRequest.Builder adRequestBuilder, PMNAd pmnAd, SettableFuture<DisplayableFetchResult> fetchResult) {
        Intrinsics.checkNotNullParameter(adRequestBuilder, "adRequestBuilder");
        Intrinsics.checkNotNullParameter(pmnAd, "pmnAd");
        Intrinsics.checkNotNullParameter(fetchResult, "fetchResult");
        Logger.debug(Intrinsics.stringPlus("AdMobCachedBannerAd - loadPmn() called. PMN = ", pmnAd));
        String markup = pmnAd.getMarkup();
        // Null or empty markup fails fast: fetchResult gets an INTERNAL fetch failure, and no
        // listener is set and no request is sent.
        if (markup != null && markup.length() != 0) {
            AdMobCachedBannerListener adMobCachedBannerListener = new AdMobCachedBannerListener(this, fetchResult);
            getAdView().setAdListener(adMobCachedBannerListener);
            // The markup becomes the request's ad string, so this load renders the supplied
            // programmatic ad.
            adRequestBuilder.setAdString(pmnAd.getMarkup());
            this.uiExecutor.execute(new Runnable() {
                @Override
                public final void run() {
                    AdMobCachedBanner.loadPmnAdRequest(AdMobCachedBanner.this, adRequestBuilder);
                }
            });
            return;
        }
        Logger.debug("AdMobCachedBannerAd - markup is null.");
        fetchResult.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.INTERNAL, "PMN markup is null")));
    }

    @Override
    public final boolean isAvailable() {
        // Returns true whether or not a load has happened or succeeded.
        return true;
    }

    @Override
    public final AdDisplay show() {
        Logger.debug("AdMobCachedBannerAd - onShow() called");
        // Publishes the lazily created view on the display event stream and returns the
        // constructor's AdDisplay, where callers see these events.
        AdViewBannerWrapper bannerWrapper = new AdViewBannerWrapper(getAdView());
        this.adDisplay.displayEventStream.sendEvent(new DisplayResult(bannerWrapper));
        return this.adDisplay;
    }

    @Override // com.fyber.mediation.BaseGoogleCachedAd
    public final void onBillableImpression() {
        this.adDisplay.billableImpressionListener.set(Boolean.TRUE);
    }

    @Override // com.fyber.mediation.BaseGoogleCachedAd
    public final void onClick() {
        Logger.debug("AdMobCachedBannerAd - onClick() triggered");
        this.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }

    @Override // com.fyber.mediation.BaseGoogleCachedAd
    public final void onClose() {
        Logger.debug("AdMobCachedBannerAd - onClose() triggered");
    }

    @Override // com.fyber.mediation.BaseGoogleCachedAd
    public final void onFetchError(AdError error) {
        Intrinsics.checkNotNullParameter(error, "error");
        Logger.debug("AdMobCachedBannerAd - onFetchError() triggered - " + error.getCode() + " - " + ((Object) error.getMessage()) + '.');
    }

    @Override // com.fyber.mediation.BaseGoogleCachedAd
    public final void onImpression() {
        Logger.debug("AdMobCachedBannerAd - onImpression() triggered");
    }

    @Override // com.fyber.mediation.BaseGoogleCachedAd
    public final void onLoad(Object ad) {
        // Any argument that is not an AdMobCachedBanner makes the cast throw ClassCastException;
        // otherwise the method only logs.
        Intrinsics.checkNotNullParameter((AdMobCachedBanner) ad, "ad");
        Logger.debug("AdMobCachedBannerAd - onLoad() triggered");
    }

    @Override // com.fyber.mediation.BaseGoogleCachedAd
    public final void onShowError(AdError error) {
        Intrinsics.checkNotNullParameter(error, "error");
        Logger.debug("AdMobCachedBannerAd - onShowError() triggered - " + error.getCode() + " - " + ((Object) error.getMessage()) + '.');
        // A failed show destroys the shared view; adViewLazy still holds it, so later getAdView
        // calls return the destroyed view.
        getAdView().destroy();
    }
}
