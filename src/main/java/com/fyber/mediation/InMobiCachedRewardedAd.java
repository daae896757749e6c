/*
 * Holds one InMobi rewarded ad for a placement. loadPmn builds an InMobiInterstitial from
 * programmatic markup, with a listener that settles the fetch future. isAvailable checks that the
 * ad is loaded and ready, and show posts the display to the UI executor. loadPmn has to run before
 * show; until then interstitial is null and show reports NOT_READY. show returns the shared
 * AdDisplay, so callers follow display events through it.
 */
package com.fyber.mediation;

import android.content.Context;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.fairbid.sdk.ads.PMNAd;
import com.inmobi.ads.InMobiInterstitial;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class InMobiCachedRewardedAd extends InMobiCachedAd {

    public final long placementId;
    public final Context context;
    public final Map<String, String> extras;
    public final ExecutorService uiExecutor;

    /**
     * Replaced on each loadPmn call; the null checks before each use throw an
     * uninitialized-property exception if it was never set.
     */
    public InMobiInterstitialListener adListener;
    /**
     * Set only after load() has been issued with non-empty markup; it stays null when the markup
     * was missing.
     */
    public InMobiInterstitial interstitial;

    public InMobiCachedRewardedAd(
            long placementId,
            Context context,
            LinkedHashMap cpraExtra,
            ExecutorService uiExecutor,
            AdDisplay adDisplay) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(cpraExtra, "cpraExtra");
        Intrinsics.checkNotNullParameter(uiExecutor, "uiExecutor");
        Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");
        this.placementId = placementId;
        this.context = context;
        this.extras = cpraExtra;
        this.uiExecutor = uiExecutor;
        this.adDisplay = adDisplay;
        // The log prefix carries the placement id, so id 42 gives "InMobiCachedRewardedAd (42)".
        this.logTag = "InMobiCachedRewardedAd (" + placementId + ")";
    }

    /**
     * Runs on the UI executor from show(). It rechecks the interstitial and logs an error instead
     * of throwing when none was loaded.
     */
    public static final void showInterstitial(InMobiCachedRewardedAd ad) {
        Intrinsics.checkNotNullParameter(ad, "this$0");
        InMobiInterstitial inMobiInterstitial = ad.interstitial;
        if (inMobiInterstitial != null) {
            inMobiInterstitial.show();
        } else {
            Logger.error(ad.logTag + " - Rewarded ad was not loaded");
        }
    }

    public final void loadPmn(PMNAd pmnAd, SettableFuture<DisplayableFetchResult> fetchResult) {
        Intrinsics.checkNotNullParameter(pmnAd, "pmnAd");
        Intrinsics.checkNotNullParameter(fetchResult, "fetchResult");
        Logger.debug(logTag + " - loadPmn() called. PMN = " + pmnAd);
        // The listener holds the fetch future, so the load result is settled through it and not
        // returned from here.
        InMobiInterstitialListener newListener = new InMobiInterstitialListener(this, fetchResult);
        Intrinsics.checkNotNullParameter(newListener, "<set-?>");
        this.adListener = newListener;

        String markup = pmnAd.getMarkup();
        // Null or empty markup skips all SDK work and fails the fetch at once with an INTERNAL
        // failure.
        if (markup != null && markup.length() != 0) {
            Context context = this.context;
            long placementId = this.placementId;
            InMobiInterstitialListener inMobiInterstitialListener = this.adListener;
            if (inMobiInterstitialListener == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adListener");
                throw null;
            }
            InMobiInterstitial inMobiInterstitial = new InMobiInterstitial(context, placementId, inMobiInterstitialListener);
            // The caller-supplied CPRA extras are merged over the default extras before loading.
            inMobiInterstitial.setExtras(MapsKt.plus(ExtraKeys.DEFAULT_EXTRAS, this.extras));
            InMobiInterstitialListener inMobiInterstitialListener2 = this.adListener;
            if (inMobiInterstitialListener2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adListener");
                throw null;
            }
            inMobiInterstitial.setListener(inMobiInterstitialListener2);

            // The SDK receives the markup as UTF-8 bytes.
            byte[] bytes = pmnAd.getMarkup().getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            inMobiInterstitial.load(bytes);
            // Stored right after load() is issued, so isAvailable relies on isReady() to tell a
            // finished load from one still running.
            this.interstitial = inMobiInterstitial;
            return;
        }

        Logger.debug(logTag + " - markup is null.");
        fetchResult.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.INTERNAL, "PMN markup is null")));
    }

    @Override
    public final boolean isAvailable() {
        InMobiInterstitial inMobiInterstitial = this.interstitial;
        // False before loadPmn has created an interstitial, and while the SDK reports it as not
        // ready.
        return inMobiInterstitial != null && inMobiInterstitial.isReady();
    }

    @Override
    public final AdDisplay show() {
        Logger.debug(logTag + " - show() called");
        AdDisplay adDisplay = this.adDisplay;
        // Not-ready is reported as a display event rather than an exception, and nothing is
        // scheduled on the UI executor.
        if (!isAvailable()) {
            adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
        } else {
            // The ad has to be shown on the UI thread
            this.uiExecutor.execute(() -> showInterstitial(this));
        }
        return adDisplay;
    }
}
