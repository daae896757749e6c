/*
 * Wraps an Ogury banner view for one ad unit. load attaches a listener bound to the fetch future,
 * starts the banner's load and returns that future for the caller to wait on. show hands the same
 * view to the display stream inside a banner wrapper, so the banner should be loaded before show
 * is called.
 */
package com.fyber.mediation;

import android.content.Context;
import android.view.View;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.ogury.ed.OguryBannerAdView;

/**
 * Ogury banner of an ad unit; its listener completes the fetch future.
 */
public final class OguryCachedBannerAd extends OguryCachedAd {
    /**
     * Created once per ad, so every load call returns this same future.
     */
    public final SettableFuture<DisplayableFetchResult> fetchFuture = SettableFuture.create();
    public final OguryBannerAdView bannerView;

    public OguryCachedBannerAd(String adUnitId, Context context, AdDisplay adDisplay) {
        super(adUnitId, context, adDisplay);
        this.bannerView = new OguryBannerAdView(context);
        bannerView.setAdUnit(adUnitId);
    }

    public SettableFuture<DisplayableFetchResult> load() {
        // The listener is set before loadAd so that callbacks from this load reach the fetch
        // future.
        bannerView.setListener(new OguryCachedBannerAdListener(fetchFuture, this));
        bannerView.loadAd();
        return fetchFuture;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public AdDisplay show() {
        Logger.debug("OguryCachedBannerAd - show() called");
        adDisplay.displayEventStream.sendEvent(new DisplayResult(new ViewBannerWrapper() {
            @Override
            public View getRealBannerView() {
                return bannerView;
            }

            @Override
            public boolean destroyBanner(boolean instant) {
                bannerView.destroy();
                return true;
            }
        }));
        return adDisplay;
    }
}
