/*
 * Wraps one AdColony banner for a zone id. load and loadPmn both call AdColony.requestAdView with
 * an AdColonyBannerListener that receives the caller's future and this object. loadPmn also
 * records the PMN ad and passes its markup as an option. isAvailable and show depend only on
 * adView being non-null. show reports either the wrapped view or NOT_READY on the AdDisplay event
 * stream.
 */
package com.fyber.mediation;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.fairbid.sdk.ads.PMNAd;

import kotlin.Unit;

public final class AdColonyCachedBannerAd extends BaseCachedAd {

    public final AdDisplay adDisplay;
    /**
     * Null until assigned from outside this class; its presence is the only thing isAvailable and
     * show check.
     */
    public AdColonyAdView adView;
    public PMNAd pmnAd;
    public final ScreenMetrics screenMetrics;
    public final String zoneId;

    public AdColonyCachedBannerAd(String str, ScreenMetrics screenMetrics2) {
        this(str, screenMetrics2, AdDisplayFactory.createAdDisplay("newBuilder().build()"));
    }

    public AdColonyCachedBannerAd(String str, ScreenMetrics screenMetrics2, AdDisplay adDisplay2) {
        super();
        this.zoneId = str;
        this.screenMetrics = screenMetrics2;
        this.adDisplay = adDisplay2;
    }

    @Override
    public final boolean isAvailable() {
        return this.adView != null;
    }

    public final void load(SettableFuture<DisplayableFetchResult> settableFuture) {
        Logger.debug("AdColonyCachedBannerAd - load() called for zon id = " + this.zoneId);
        String str = this.zoneId;
        AdColonyBannerListener adColonyBannerListener = new AdColonyBannerListener(settableFuture, this);
        // Tablets get LEADERBOARD and every other device gets BANNER; loadPmn repeats the same
        // choice.
        AdColonyAdSize adColonyAdSize = this.screenMetrics.isTablet() ? AdColonyAdSize.LEADERBOARD : AdColonyAdSize.BANNER;
        AdColony.requestAdView(str, adColonyBannerListener, adColonyAdSize, new AdColonyAdOptions());
    }

    public final void loadPmn(PMNAd pMNAd, SettableFuture<DisplayableFetchResult> settableFuture) {
        Logger.debug("AdColonyCachedBannerAd - loadPmn() called for zone id " + this.zoneId + " and PMN = " + pMNAd);
        this.pmnAd = pMNAd;
        String str = this.zoneId;
        AdColonyBannerListener adColonyBannerListener = new AdColonyBannerListener(settableFuture, this);
        AdColonyAdSize adColonyAdSize = this.screenMetrics.isTablet() ? AdColonyAdSize.LEADERBOARD : AdColonyAdSize.BANNER;
        AdColonyAdOptions adColonyAdOptions = new AdColonyAdOptions();
        // The PMN markup is sent to AdColony as the "adm" option, whereas the plain load passes
        // empty options.
        adColonyAdOptions.setOption("adm", pMNAd.getMarkup());
        AdColony.requestAdView(str, adColonyBannerListener, adColonyAdSize, adColonyAdOptions);
    }

    @Override
    public final AdDisplay show() {
        // unit stays null exactly when adView was null, and that is what sends show to the
        // NOT_READY event below.
        Unit unit;
        Logger.debug("AdColonyCachedBannerAd - show() called");
        AdColonyAdView adColonyAdView = this.adView;
        if (adColonyAdView != null) {
            this.adDisplay.displayEventStream.sendEvent(new DisplayResult(new AdColonyBannerWrapper(adColonyAdView, this.screenMetrics)));
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }
        if (unit == null) {
            this.adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
        }
        // The same AdDisplay is returned in both cases, so callers see the outcome only through
        // its event stream.
        return this.adDisplay;
    }
}
