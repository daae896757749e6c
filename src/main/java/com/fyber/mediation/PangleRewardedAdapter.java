/*
 * Adapter for a rewarded PAGRewardedAd held in the base class's pangleAd field. show() needs a
 * loaded ad and a foreground activity. When both are present it attaches a PangleRewardedListener
 * and posts ad.show(activity) to the UI executor. Otherwise it sends NOT_READY on the display
 * stream. The shared adDisplay is returned in every case, and markRewardEarned() completes its
 * reward listener.
 */
package com.fyber.mediation;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.fyber.fairbid.adtransparency.interceptors.pangle.PangleInterceptor;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;

import java.util.concurrent.ExecutorService;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class PangleRewardedAdapter extends BaseNetworkAd<PAGRewardedAd> implements CachedAdInterface {

    public final String adapterName = "PangleRewardedAdapter";
    public final AdSingleton pangleRewarded;

    public PangleRewardedAdapter(String instanceId, Context context,
                                 ActivityProvider activityProvider,
                                 ExecutorService uiExecutorService,
                                 PangleInterceptor pangleInterceptor,
                                 AdSingleton pangleRewarded) {
        super(instanceId, context, activityProvider, uiExecutorService, pangleInterceptor,
                Constants.AdType.REWARDED);
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(activityProvider, "activityProvider");
        Intrinsics.checkNotNullParameter(uiExecutorService, "uiExecutorService");
        Intrinsics.checkNotNullParameter(pangleInterceptor, "metadataProvider");
        Intrinsics.checkNotNullParameter(pangleRewarded, "pangleRewarded");
        this.pangleRewarded = pangleRewarded;
    }

    @Override
    public final String getLogTag() {
        return adapterName;
    }

    /**
     * Marks the reward as earned on the ad display.
     */
    public final void markRewardEarned() {
        adDisplay.rewardListener.set(Boolean.TRUE);
    }

    @Override
    public final boolean isAvailable() {
        // True once the base class holds a loaded ad.
        return pangleAd != null;
    }

    @Override
    public final AdDisplay show() {
        Logger.debug(adapterName + " - show() called");
        if (isAvailable()) {
            Activity activity = activityProvider.getForegroundActivity();
            // ad.show needs an activity, so without a foreground one NOT_READY is sent at once.
            if (activity == null) {
                adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
            } else {
                Unit result = null;
                // Copied to a local so the null check and the lambda use the same reference.
                PAGRewardedAd ad = this.pangleAd;
                if (ad != null) {
                    // A new listener bound to this adapter is attached on each show, before the
                    // show is posted.
                    ad.setAdInteractionListener(new PangleRewardedListener(this));
                    // Posted rather than run here, so show() returns without waiting for the ad to
                    // appear.
                    uiExecutor.execute(() -> ad.show(activity));
                    result = Unit.INSTANCE;
                }
                 // result stays null only if pangleAd became null between isAvailable() and the
                 // read above.
                 if (result == null) {
                     adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
                 }
            }
        } else {
            adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
        }
        // Callers get the same AdDisplay whether the show was posted or NOT_READY was sent.
        return adDisplay;
    }
}
