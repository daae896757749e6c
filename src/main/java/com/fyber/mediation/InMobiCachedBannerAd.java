/*
 * Loads an InMobi banner from programmatic markup and hands it out for display. loadPmn builds the
 * banner inside its own FrameLayout, attaches an InMobiBannerAdListener that completes
 * fetchFuture, and starts the load from the markup bytes; empty markup completes the future with a
 * failure at once. show() then sends the banner and its frame as a presentation on the display
 * stream, or a NOT_READY error when no banner was built. isAvailable always answers true, so
 * readiness is signalled by show() and the fetch future.
 */
package com.fyber.mediation;

import android.content.Context;
import android.widget.FrameLayout;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.EventStream;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.CachedAd;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.fairbid.sdk.ads.PMNAd;
import com.inmobi.ads.InMobiBanner;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class InMobiCachedBannerAd implements CachedAd {

    public final long placementId;
    public final Context context;
    public final ScreenMetrics screenUtils;
    /**
     * Merged over the default extras at load time; when both maps share a key, this map's value
     * wins.
     */
    public final Map<String, String> cpraExtra;
    public final AdDisplay adDisplay;
    /**
     * Created once per instance and returned by every loadPmn call; the listener completes it.
     */
    public final SettableFuture<DisplayableFetchResult> fetchFuture = SettableFuture.create();
    /**
     * banner and bannerFrame stay null until loadPmn is given non-empty markup, and show() treats
     * a null banner as not ready.
     */
    public InMobiBanner banner;
    public FrameLayout bannerFrame;
    public InMobiBannerAdListener adListener;

    public InMobiCachedBannerAd(long placementId, Context context, ScreenMetrics screenUtils, LinkedHashMap cpraExtra, AdDisplay adDisplay) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(screenUtils, "screenUtils");
        Intrinsics.checkNotNullParameter(cpraExtra, "cpraExtra");
        Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");
        this.placementId = placementId;
        this.context = context;
        this.screenUtils = screenUtils;
        this.cpraExtra = cpraExtra;
        this.adDisplay = adDisplay;
    }

    public final void onClick() {
        Logger.debug("InMobiCachedBannerAd - onClick() triggered");
        this.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }

    public final SettableFuture<DisplayableFetchResult> loadPmn(PMNAd pmnAd) {
        Intrinsics.checkNotNullParameter(pmnAd, "pmnAd");
        Logger.debug("InMobiCachedBannerAd - loadPmn() called. PMN = " + pmnAd);
        // The listener is created and stored before the markup check, so it exists even when the
        // fetch fails immediately.
        InMobiBannerAdListener listener = new InMobiBannerAdListener(this, this.fetchFuture);
        Intrinsics.checkNotNullParameter(listener, "<set-?>");
        this.adListener = listener;
        String markup = pmnAd.getMarkup();
        // Null or empty markup fails the fetch with RequestFailure.INTERNAL and builds no banner,
        // which leaves banner null for show().
        if (markup == null || markup.length() == 0) {
            Logger.debug("InMobiCachedBannerAd - markup is null.");
            this.fetchFuture.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.INTERNAL, "PMN markup is null")));
        } else {
            FrameLayout frameLayout = new FrameLayout(this.context);
            Intrinsics.checkNotNullParameter(frameLayout, "<set-?>");
            this.bannerFrame = frameLayout;
            ScreenMetrics screenUtils = this.screenUtils;
            Intrinsics.checkNotNullParameter(screenUtils, "screenUtils");
            // Fixed banner sizes: 728 by 90 dp on a tablet and 320 by 50 dp otherwise, each
            // converted to pixels by screenUtils.
            FrameLayout.LayoutParams layoutParams = screenUtils.isTablet() ? new FrameLayout.LayoutParams(screenUtils.dpToPx(728), screenUtils.dpToPx(90)) : new FrameLayout.LayoutParams(screenUtils.dpToPx(320), screenUtils.dpToPx(50));
            InMobiBanner inMobiBanner = new InMobiBanner(this.context, this.placementId);
            FrameLayout frameLayout2 = this.bannerFrame;
            if (frameLayout2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bannerFrame");
                throw null;
            }
            frameLayout2.addView(inMobiBanner, layoutParams);
            inMobiBanner.setExtras(MapsKt.plus(ExtraKeys.DEFAULT_EXTRAS, this.cpraExtra));
            // Auto refresh is off, so the banner keeps the single creative loaded from this
            // markup.
            inMobiBanner.setEnableAutoRefresh(false);
            InMobiBannerAdListener listener2 = this.adListener;
            if (listener2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adListener");
                throw null;
            }
            // The listener is attached before load() so the outcome of the load reaches it and
            // completes fetchFuture.
            inMobiBanner.setListener(listener2);
            this.banner = inMobiBanner;
            // The markup is passed on as bytes in the charset from Charsets.UTF_8.
            byte[] bytes = pmnAd.getMarkup().getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            inMobiBanner.load(bytes);
        }
        return this.fetchFuture;
    }

    @Override
    public final AdDisplay show() {
        Logger.debug("InMobiCachedBannerAd - onShow() called");
        InMobiBanner inMobiBanner = this.banner;
        Unit unit = null;
        // A banner exists only after loadPmn ran with non-empty markup, and bannerFrame is always
        // set alongside it.
        if (inMobiBanner != null) {
            FrameLayout frameLayout = this.bannerFrame;
            if (frameLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bannerFrame");
                throw null;
            }
            this.adDisplay.displayEventStream.sendEvent(new DisplayResult(new InMobiAdPresentation(inMobiBanner, frameLayout)));
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            EventStream<DisplayResult> eventStream = this.adDisplay.displayEventStream;
            DisplayResult.Companion.getClass();
            eventStream.sendEvent(new DisplayResult(new DisplayResult.Error(DisplayResult.ErrorType.NOT_READY, "Error when showing", RequestFailure.INTERNAL)));
        }
        return this.adDisplay;
    }

    /**
     * Always true, whatever the load state; a missing banner surfaces instead as a NOT_READY error
     * from show().
     */
    @Override
    public final boolean isAvailable() {
        return true;
    }
}
