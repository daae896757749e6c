/*
 * Wraps a Meta AdView for one placement. load attaches a listener built from this ad and the
 * caller's future, then starts the request. show sends the display event stream a result that
 * wraps the view, and destroying that wrapper destroys the AdView.
 */
package com.fyber.mediation;

import android.content.Context;
import android.view.View;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

/**
 * Meta banner of a placement, 90 dp high on tablets and 50 dp elsewhere.
 */
public final class FacebookBannerAd extends BaseCachedAd {
    public final AdView adView;
    public final AdDisplay adDisplay;

    public FacebookBannerAd(Context context, String placementId, ScreenMetrics screenUtils, AdDisplay adDisplay) {
        this.adView = new AdView(context, placementId, screenUtils.isTablet() ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
        this.adDisplay = adDisplay;
    }

    /**
     * The listener is set before loadAd so that the load's callbacks reach it and, through it, the
     * future.
     */
    public void load(SettableFuture<DisplayableFetchResult> fetchResult) {
        adView.setAdListener(new FacebookBannerAdListener(this, fetchResult));
        adView.loadAd();
    }

    @Override
    public boolean isAvailable() {
        // Always reports available; no expiry or shown state is checked here.
        return true;
    }

    @Override
    public AdDisplay show() {
        Logger.debug("FacebookBannerAd - show() called");
        // The same AdDisplay is both sent the result and returned, so the caller follows the
        // display through it.
        adDisplay.displayEventStream.sendEvent(new DisplayResult(new ViewBannerWrapper() {
            @Override
            public View getRealBannerView() {
                return adView;
            }

            @Override
            public boolean destroyBanner(boolean instant) {
                // Destroys the AdView whatever instant is, and always reports success.
                adView.destroy();
                return true;
            }
        }));
        return adDisplay;
    }
}
