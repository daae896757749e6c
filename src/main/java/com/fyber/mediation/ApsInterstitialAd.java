/*
 * Loads and shows an Amazon DTB interstitial for a bid string that has already been won. load()
 * posts fetchAd to the UI-thread executor and returns the fetch future at once. fetchAd builds a
 * DTBAdInterstitial on the foreground activity with the subclass's listener and starts the fetch
 * with bidInfo. When no activity is in front, fetchAd instead fails the future with an internal
 * error. The interstitial field is assigned only inside fetchAd, so isAvailable() and show()
 * depend on that posted task having run; until then show() reports NOT_READY through the shared
 * AdDisplay.
 */
package com.fyber.mediation;

import android.app.Activity;
import android.content.Context;

import com.amazon.device.ads.DTBAdInterstitial;
import com.amazon.device.ads.DTBAdInterstitialListener;
import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

import java.util.concurrent.ExecutorService;

import kotlin.jvm.internal.Intrinsics;

/**
 * Interstitial fetched with a prebuilt bid string, and shown; subclasses supply the listener and
 * the name used in log lines.
 */
public abstract class ApsInterstitialAd extends BaseFetchAdapter {

    public final String bidInfo;
    public final ExecutorService uiThreadExecutorService;
    public final ActivityProvider activityProvider;

    public final EmptyStub apsApiWrapper;
    public final AdDisplay adDisplay;
    /**
     * Null until fetchAd has run on the UI thread with a foreground activity, and stays null when
     * no activity was found.
     */
    public DTBAdInterstitial interstitial;

    public ApsInterstitialAd(double price, String bidInfo, SettableFuture<DisplayableFetchResult> fetchFuture, ExecutorService uiThreadExecutorService, Context context, ActivityProvider activityProvider, EmptyStub apsApiWrapper, AdDisplay adDisplay) {
        super(price, fetchFuture);
        Intrinsics.checkNotNullParameter(bidInfo, "bidInfo");
        Intrinsics.checkNotNullParameter(fetchFuture, "fetchFuture");
        Intrinsics.checkNotNullParameter(uiThreadExecutorService, "uiThreadExecutorService");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(activityProvider, "activityProvider");
        Intrinsics.checkNotNullParameter(apsApiWrapper, "apsApiWrapper");
        Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");
        this.bidInfo = bidInfo;
        this.uiThreadExecutorService = uiThreadExecutorService;
        this.activityProvider = activityProvider;
        this.apsApiWrapper = apsApiWrapper;
        this.adDisplay = adDisplay;
    }

    @Override
    public final boolean isAvailable() {
        // True once the fetch has started, not once it has finished, because fetchAd assigns the
        // field right after calling fetchAd on the ad.
        return interstitial != null;
    }

    /** Shows the fetched interstitial on the UI thread; the listener reports the showing. */
    @Override
    public final AdDisplay show() {
        Logger.debug(getAdapterName() + " - show() called");
        DTBAdInterstitial ad = interstitial;
        if (ad == null) {
            // No ad object yet: NOT_READY goes to the same AdDisplay the caller receives, instead
            // of an exception.
            adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
        } else {
            // The SDK's show runs later on the UI thread, so this method returns before the ad
            // appears and the outcome arrives through the listener and adDisplay.
            uiThreadExecutorService.execute(ad::show);
        }
        return adDisplay;
    }

    public static final void fetchAd(ApsInterstitialAd apsInterstitialAd) {
        Intrinsics.checkNotNullParameter(apsInterstitialAd, "this$0");
        Activity foregroundActivity = apsInterstitialAd.activityProvider.getForegroundActivity();
        if (foregroundActivity != null) {
            DTBAdInterstitialListener createListener = apsInterstitialAd.createListener();
            Intrinsics.checkNotNullParameter(foregroundActivity, "activity");
            Intrinsics.checkNotNullParameter(createListener, "listener");
            apsInterstitialAd.apsApiWrapper.getClass();
            Intrinsics.checkNotNullParameter(foregroundActivity, "activity");
            Intrinsics.checkNotNullParameter(createListener, "listener");
            DTBAdInterstitial dTBAdInterstitial = new DTBAdInterstitial(foregroundActivity, createListener);
            // Starts the SDK fetch with the stored bid string; this path does not set fetchFuture
            // itself.
            dTBAdInterstitial.fetchAd(apsInterstitialAd.bidInfo);
            apsInterstitialAd.interstitial = dTBAdInterstitial;
        } else {
            // Without an activity no interstitial can be built, so the fetch fails at once with
            // INTERNAL and interstitial stays null.
            apsInterstitialAd.fetchFuture.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.INTERNAL, "There's no foreground activity")));
        }
    }

    /**
     * Called once per fetchAd run; the returned listener is handed to the new interstitial and
     * gets its SDK callbacks.
     */
    public abstract DTBAdInterstitialListener createListener();

    public abstract String getAdapterName();

    public final SettableFuture<DisplayableFetchResult> load() {
        Logger.debug(getAdapterName() + " - load() called");
        // Fetching is posted rather than run inline, so the returned future may still be pending
        // when the caller receives it.
        this.uiThreadExecutorService.execute(() -> fetchAd(this));
        return this.fetchFuture;
    }
}
