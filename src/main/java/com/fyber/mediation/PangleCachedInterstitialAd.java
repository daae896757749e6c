/*
 * Exposes a Pangle interstitial as a cached ad on top of the shared network-ad base. Availability
 * depends only on pangleAd being non-null. show sends NOT_READY when no ad is loaded or no
 * foreground activity exists. Otherwise it attaches an interaction listener bound to this object
 * and runs the Pangle show call on the UI executor. The returned AdDisplay's stream carries the
 * outcome.
 */
package com.fyber.mediation;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.fyber.fairbid.adtransparency.interceptors.pangle.PangleInterceptor;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Constants;

import java.util.concurrent.ExecutorService;

import kotlin.Unit;

public final class PangleCachedInterstitialAd extends BaseNetworkAd<PAGInterstitialAd> implements CachedAdInterface {

    public final SharedInstance pangleInterstitial;

    public final String adapterName;

    public PangleCachedInterstitialAd(
            String instanceId,
            Context context,
            ActivityProvider activityProvider,
            ExecutorService uiExecutorService,
            PangleInterceptor metadataProvider,
            SharedInstance pangleInterstitial
    ) {
        super(instanceId, context, activityProvider, uiExecutorService, metadataProvider, Constants.AdType.INTERSTITIAL);

        this.pangleInterstitial = pangleInterstitial;

        this.adapterName = "PangleInterstitialAdapter";
    }

    @Override
    public final String getLogTag() {
        return adapterName;
    }

    @Override
    public final boolean isAvailable() {
        return pangleAd != null;
    }

    @Override
    public final AdDisplay show() {
        if (isAvailable()) {
            final Activity activity = activityProvider.getForegroundActivity();
            if (activity == null) {
                adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
            } else {
                // Read into a local once, so the null check and the deferred UI task both use the
                // same ad.
                PAGInterstitialAd pagAd = pangleAd;
                Unit unit = null;
                if (pagAd != null) {
                    // The listener is attached before the show task is queued, so it is in place
                    // when the ad appears.
                    pagAd.setAdInteractionListener(new PangleInterstitialListener(this));
                    uiExecutor.execute(() -> {
                        showAd(pagAd, activity);
                    });
                    unit = Unit.INSTANCE;
                }
                // unit stays null only when the local ad was null, which again reports NOT_READY.
                if (unit == null) {
                    adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
                }
            }
        } else {
            adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
        }
        return adDisplay;
    }

    public static final void showAd(PAGInterstitialAd pagAd, Activity activity) {
        pagAd.show(activity);
    }
}
