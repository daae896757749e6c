/*
 * Holds one HyBid banner view for the mediation cache. The constructor builds the banner listener,
 * the view and the AdDisplay and links the listener to the view, so that fetch can start either a
 * markup render or a zone load that reports through that listener. fetch returns the same
 * fetchFuture on every call, and show passes the view, wrapped for display, to the AdDisplay's
 * event stream.
 */
package com.fyber.mediation;

import android.content.Context;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

import java.util.concurrent.ExecutorService;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import net.pubnative.lite.sdk.models.AdSize;
import net.pubnative.lite.sdk.models.ImpressionTrackingMethod;
import net.pubnative.lite.sdk.views.HyBidAdView;

public final class VerveCachedBannerAd implements CachedAdInterface<HyBidAdView, Object, Object> {

    public final AdDisplay adDisplay;
    public final HyBidAdView adView;
    public final HyBidBannerListener adListener;
    public final String zoneId;
    public final String accountId;
    public final ExecutorService uiThreadExecutorService;
    public final SettableFuture<DisplayableFetchResult> fetchFuture;

    public VerveCachedBannerAd(
            HyBidAdFactory verveSDKAPIWrapper,
            Context context,
            String zoneId,
            String accountId,
            ExecutorService uiThreadExecutorService
    ) {
        Intrinsics.checkNotNullParameter(verveSDKAPIWrapper, "verveSDKAPIWrapper");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(zoneId, "zoneId");
        Intrinsics.checkNotNullParameter(uiThreadExecutorService, "uiThreadExecutorService");

        this.zoneId = zoneId;
        this.accountId = accountId;
        this.uiThreadExecutorService = uiThreadExecutorService;
        this.fetchFuture = SettableFuture.create();

        this.adListener = new HyBidBannerListener(this, new VerveErrorHelper());
        verveSDKAPIWrapper.getClass();
        this.adView = HyBidAdFactory.createAdView(context);
        this.adDisplay = AdDisplayFactory.createAdDisplay("newBuilder().build()");

        this.adListener.setView(this.adView);
    }

    public final SettableFuture<DisplayableFetchResult> fetch(final FetchOptions fetchOptions) {
        Intrinsics.checkNotNullParameter(fetchOptions, "fetchOptions");

        // marker is Unit only when the markup render was scheduled, so exactly one of the two
        // paths runs per call.
        final Object marker;
        if (fetchOptions.getPmnAd() != null) {
            adView.setMediationVendor("f");

            // The markup is rendered on the UI-thread executor rather than on the calling thread.
            uiThreadExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    adView.renderAd(fetchOptions.getPmnAd().getMarkup(), adListener);
                }
            });

            marker = Unit.INSTANCE;
        } else {
            marker = null;
        }

        if (marker == null) {
            adView.setMediation(true);
            adView.setMediationVendor("f");

            final AdSize hyBidAdSize;
            // Tablets request 728x90 and all other devices 320x50.
            if (fetchOptions.isTablet()) {
                hyBidAdSize = AdSize.SIZE_728x90;
            } else {
                hyBidAdSize = AdSize.SIZE_320x50;
            }
            adView.setAdSize(hyBidAdSize);

            // The constructor does not check accountId, so it can be null here, while zoneId must
            // be non-null. The impression tracking method is set after load is called.
            adView.load(accountId, zoneId, adListener);
            adView.setTrackingMethod(ImpressionTrackingMethod.AD_VIEWABLE);
        }

        return fetchFuture;
    }

    @Override
    public final AdDisplay show() {
        // Each call wraps the same view in a new HyBidBannerWrapper and emits it as a
        // DisplayResult before returning the shared AdDisplay.
        HyBidBannerWrapper hyBidBannerWrapper = new HyBidBannerWrapper(adView);
        adDisplay.displayEventStream.sendEvent(new DisplayResult(hyBidBannerWrapper));
        return adDisplay;
    }

    @Override
    public final boolean isAvailable() {
        // Availability is reported as true whatever the fetch state.
        return true;
    }
}
