/*
 * Wraps one InMobi interstitial that is loaded from PMN markup and shown later. loadPmn must run
 * first: it creates the listener, builds the InMobiInterstitial and starts the load, and the
 * listener it creates is given the fetch future. Until then isAvailable is false. show checks
 * readiness, then either sends NOT_READY to the AdDisplay or shows the ad on the UI executor, and
 * returns the same AdDisplay in both cases.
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

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class InMobiCachedInterstitialAd extends InMobiCachedAd {
    /**
     * Set by loadPmn; the same listener serves as both the constructor listener and the event
     * listener of the interstitial.
     */
    public InMobiInterstitialListener adListener;
    public final Context context;
    public final Map<String, String> cpraExtras;
    /**
     * Stays null until loadPmn has markup to load, which keeps isAvailable false and makes show
     * send NOT_READY.
     */
    public InMobiInterstitial interstitial;
    public final long placementId;
    public final ExecutorService uiExecutor;

    public InMobiCachedInterstitialAd(long placementId, Context context, LinkedHashMap cpraExtra, ExecutorService uiExecutor, AdDisplay adDisplay) {
        super();

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(cpraExtra, "cpraExtra");
        Intrinsics.checkNotNullParameter(uiExecutor, "uiExecutor");
        Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");
        this.placementId = placementId;
        this.context = context;
        this.cpraExtras = cpraExtra;
        this.uiExecutor = uiExecutor;
        this.adDisplay = adDisplay;
        this.logTag = "InMobiCachedInterstitialAd (" + placementId + ')';
    }

    @Override
    public final boolean isAvailable() {
        InMobiInterstitial interstitial2 = this.interstitial;
        if (interstitial2 != null) {
            return interstitial2.isReady();
        }
        return false;
    }

    @Override
    public final AdDisplay show() {
        Logger.debug(this.logTag + " - show() called");
        AdDisplay adDisplay = this.adDisplay;
        // Readiness is checked on the caller's thread and the show itself is posted to the UI
        // executor, so the AdDisplay may come back before show runs.
        if (!isAvailable()) {
            adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
        } else {
            this.uiExecutor.execute(() -> showOnUiThread(this));
        }
        return adDisplay;
    }

    /**
     * Takes the ad as a parameter; if interstitial is null when the task runs, it logs an error
     * instead of showing.
     */
    public static final void showOnUiThread(InMobiCachedInterstitialAd inMobiCachedInterstitialAd) {
        Intrinsics.checkNotNullParameter(inMobiCachedInterstitialAd, "this$0");
        InMobiInterstitial interstitial2 = inMobiCachedInterstitialAd.interstitial;
        Unit result = null;
        if (interstitial2 != null) {
            interstitial2.show();
            result = Unit.INSTANCE;
        }
        if (result == null) {
            Logger.error("InMobiCachedInterstitialAd - Interstitial ad was not loaded");
        }
    }


    /**
     * Each call replaces adListener with a new listener tied to the given future, even when the
     * markup turns out to be empty.
     */
    public final void loadPmn(PMNAd pmnAd, SettableFuture<DisplayableFetchResult> fetchResult) {
        Intrinsics.checkNotNullParameter(pmnAd, "pmnAd");
        Intrinsics.checkNotNullParameter(fetchResult, "fetchResult");
        Logger.debug(this.logTag + " - loadPmn() called. PMN = " + pmnAd);
        InMobiInterstitialListener listener = new InMobiInterstitialListener(this, fetchResult);
        Intrinsics.checkNotNullParameter(listener, "<set-?>");
        this.adListener = listener;
        String markup = pmnAd.getMarkup();
        // Null or empty markup settles the future at once with an INTERNAL failure and leaves
        // interstitial unchanged, so an ad loaded by an earlier call would still count as
        // available.
        if (markup == null || markup.length() == 0) {
            Logger.debug(this.logTag + " - markup is null.");
            FetchFailure fetchFailure = new FetchFailure(RequestFailure.INTERNAL, "PMN markup is null");
            DisplayableFetchResult displayableFetchResult = new DisplayableFetchResult(fetchFailure);
            fetchResult.set(displayableFetchResult);
        } else {
            InMobiInterstitialListener loadListener = this.adListener;
            if (loadListener == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adListener");
                throw null;
            }
            InMobiInterstitial inMobiInterstitial = new InMobiInterstitial(this.context, this.placementId, loadListener);
            // The defaults come first and cpraExtras second, so on a duplicate key the cpraExtras
            // value wins, because Kotlin's map plus lets the right-hand map override.
            inMobiInterstitial.setExtras(MapsKt.plus(ExtraKeys.DEFAULT_EXTRAS, this.cpraExtras));
            InMobiInterstitialListener eventListener = this.adListener;
            if (eventListener != null) {
                inMobiInterstitial.setListener(eventListener);
                // The markup is loaded as UTF-8 bytes, and interstitial is stored only after load
                // is called; from then on isAvailable depends on the SDK's isReady.
                byte[] bytes = pmnAd.getMarkup().getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                inMobiInterstitial.load(bytes);
                this.interstitial = inMobiInterstitial;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("adListener");
                throw null;
            }
        }
    }
}
