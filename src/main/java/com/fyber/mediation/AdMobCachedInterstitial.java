/*
 * Holds one loaded AdMob interstitial and forwards its lifecycle events to a shared AdDisplay. The
 * interstitialAd field is set by onLoad and cleared by either error callback, and isAvailable only
 * checks that field. show() always returns the same AdDisplay at once. If an ad is held and there
 * is a foreground activity, show() posts showOnUiThread to the UI executor; otherwise it sends a
 * failure event. showOnUiThread may register the activity interceptor, attaches a full-screen
 * callback built around this object, then shows the ad. The remaining callbacks turn AdMob events
 * into AdDisplay events, and onShowError also unregisters the interceptor.
 */
package com.fyber.mediation;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.adtransparency.common.MissingMetadataException;
import com.fyber.fairbid.adtransparency.interceptors.MetadataProvider;
import com.fyber.fairbid.adtransparency.interceptors.MetadataReport;
import com.fyber.fairbid.adtransparency.interceptors.MetadataStore;
import com.fyber.fairbid.adtransparency.interceptors.admob.AdMobInterceptor;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.ResultUtils;
import com.fyber.fairbid.sdk.mediation.adapter.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.concurrent.ExecutorService;

import kotlin.Result;

public final class AdMobCachedInterstitial extends BaseGoogleCachedAd<InterstitialAd> {

    public final String networkInstanceId;
    public final Context context;
    public final ActivityProvider activityProvider;
    public final ExecutorService uiExecutor;
    public final OneShotActivityListener interstitialAdActivityInterceptor;
    public final AdMobAdapter adapter;
    public final MetadataProvider metadataProvider;
    /**
     * Only mutable state of the object; null means there is nothing to show, which both
     * isAvailable and showOnUiThread rely on.
     */
    public InterstitialAd interstitialAd;
    public final AdDisplay adDisplay;

    public AdMobCachedInterstitial(
            String networkInstanceId,
            Context context,
            ActivityProvider activityProvider,
            ExecutorService uiExecutor,
            OneShotActivityListener interstitialAdActivityInterceptor,
            AdMobAdapter adapter,
            AdMobInterceptor metadataProvider,
            AdDisplay adDisplay) {
        this.networkInstanceId = networkInstanceId;
        this.context = context;
        this.activityProvider = activityProvider;
        this.uiExecutor = uiExecutor;
        this.interstitialAdActivityInterceptor = interstitialAdActivityInterceptor;
        this.adapter = adapter;
        this.metadataProvider = metadataProvider;
        this.adDisplay = adDisplay;
    }

    @Override
    public final void onLoad(InterstitialAd ad) {
        Logger.debug("AdMobCachedInterstitialAd - onLoad() triggered");
        interstitialAd = ad;
    }

    @Override
    public final void onFetchError(AdError error) {
        Logger.debug(
                "AdMobCachedInterstitialAd - onFetchError() triggered "
                        + "- "
                        + error.getCode()
                        + " - "
                        + error.getMessage()
                        + ".");
        // Dropping the reference makes isAvailable false, so a later show() reports NOT_READY
        // instead of reusing a stale ad.
        interstitialAd = null;
    }

    @Override
    public final void onShowError(AdError error) {
        Logger.debug(
                "AdMobCachedInterstitialAd - onShowError() triggered "
                        + "- "
                        + error.getCode()
                        + " - "
                        + error.getMessage()
                        + ".");
        interstitialAd = null;
        // Undoes the registration that showOnUiThread makes when ad transparency is on; the cast
        // matches the listener type the activity provider expects.
        activityProvider.removeLifecycleListener(
                (Application.ActivityLifecycleCallbacks) interstitialAdActivityInterceptor);
        final DisplayResult failResult =
            new DisplayResult(AdUtils.toDisplayError(error));

        adDisplay.displayEventStream.sendEvent(failResult);
    }

    @Override
    public final void onImpression() {
        Logger.debug("AdMobCachedInterstitialAd - onImpression() triggered");

        // Display success is sent before metadata is requested, so display listeners do not wait
        // on the asynchronous metadata lookup.
        adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);

        // Metadata for this instance arrives through a callback; either a success or a failure is
        // stored in reportAdMetadataListener, so anyone waiting on it is always completed.
        metadataProvider.getMetadataForInstance(
                Constants.AdType.INTERSTITIAL,
                networkInstanceId,
                new MetadataStore.MetadataCallback() {
                    @Override
                    public void onSuccess(MetadataReport adMetadata) {
                        adDisplay.reportAdMetadataListener.set(ResultUtils.success(adMetadata));
                    }

                    @Override
                    public void onError(MissingMetadataException error) {
                        Logger.debug("AdMobCachedInterstitialAd - " + error);
                        adDisplay.reportAdMetadataListener.set(ResultUtils.failure(error));
                    }
                });
    }

    @Override
    public final void onClick() {
        Logger.debug("AdMobCachedInterstitialAd - onClick() triggered");
        adDisplay.clickEventStream.sendEvent(true);
    }

    @Override
    public final void onBillableImpression() {
        adDisplay.billableImpressionListener.set(true);
    }

    @Override
    public final void onClose() {
        Logger.debug("AdMobCachedInterstitialAd - onClose() triggered");
        adDisplay.closeListener.set(true);
    }

    @Override
    public final boolean isAvailable() {
        return interstitialAd != null;
    }

    @Override
    public final AdDisplay show() {
        Logger.debug("AdMobCachedInterstitialAd - show() called");

        // Copied to a local so every branch returns and signals on the same object; callers
        // observe the outcome through its event stream even when nothing is shown.
        final AdDisplay adDisplay = this.adDisplay;
        if (this.isAvailable()) {
            final Activity foregroundActivity = activityProvider.getForegroundActivity();
            if (foregroundActivity != null) {
                // Showing is deferred to the UI executor; by the time it runs, the ad may have
                // been cleared, which is why showOnUiThread checks for null again.
                uiExecutor.execute(() -> showOnUiThread(AdMobCachedInterstitial.this, foregroundActivity));
            } else {
                adDisplay.displayEventStream.sendEvent(
                        new DisplayResult(
                                new DisplayResult.Error(
                                        DisplayResult.ErrorType.INTERNAL_ERROR,
                                        "There's no activity to start showing the ad",
                                        RequestFailure.INTERNAL)));
            }
        } else {
            adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
        }
        return adDisplay;
    }

    public static void showOnUiThread(AdMobCachedInterstitial cachedInterstitial, Activity foregroundActivity) {
        // Read once so that the null check and the show call use the same reference, even if the
        // field is cleared in between by another callback.
        final InterstitialAd interstitialAd = cachedInterstitial.interstitialAd;
        if (interstitialAd != null) {
            // The interceptor is registered only when ad transparency is enabled for
            // interstitials, before the ad opens its activity.
            if (cachedInterstitial.adapter.isAdTransparencyEnabledFor(Constants.AdType.INTERSTITIAL)) {
                cachedInterstitial.activityProvider.addLifecycleListener(cachedInterstitial.interstitialAdActivityInterceptor);
            }

            // The callback is attached before show so that events raised during showing already
            // have a handler.
            interstitialAd.setFullScreenContentCallback(new AdMobFullScreenCallback(cachedInterstitial));
            interstitialAd.show(foregroundActivity);
        } else {
            Logger.error("AdMobCachedInterstitialAd - Interstitial ad was not loaded");
        }
    }
}
