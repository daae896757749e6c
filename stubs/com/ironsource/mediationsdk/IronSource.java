// Stand-in for the ironSource SDK (demand-only API): only what the mediation SDK's ironSource
// adapter calls. Loads answer on the main looper: a fill for a non-empty instance id, error 509
// (no fill) for an empty one; a shown ad plays opened, clicked, (rewarded,) closed.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener;
import com.ironsource.mediationsdk.logger.IronSourceError;

import java.util.HashSet;
import java.util.Set;

public final class IronSource {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Set<String> readyInterstitials = new HashSet<>();
    private static final Set<String> readyRewarded = new HashSet<>();
    private static ISDemandOnlyInterstitialListener interstitialListener;
    private static ISDemandOnlyRewardedVideoListener rewardedListener;

    private IronSource() {
    }

    /**
     * An empty body in this stub, whereas ironSource's initISDemandOnly initializes the SDK for
     * the given app key.
     */
    public static void initISDemandOnly(Context context, String appKey) {
    }

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener listener) {
        rewardedListener = listener;
    }

    public static void loadISDemandOnlyInterstitial(Activity activity, String instanceId) {
        handler.post(() -> {
            if (instanceId.isEmpty()) {
                interstitialListener.onInterstitialAdLoadFailed(instanceId, noFill());
            } else {
                readyInterstitials.add(instanceId);
                interstitialListener.onInterstitialAdReady(instanceId);
            }
        });
    }

    public static boolean isISDemandOnlyInterstitialReady(String instanceId) {
        return readyInterstitials.contains(instanceId);
    }

    public static void showISDemandOnlyInterstitial(String instanceId) {
        handler.post(() -> {
            if (!readyInterstitials.remove(instanceId)) {
                interstitialListener.onInterstitialAdShowFailed(instanceId, new IronSourceError(1058, "Interstitial not ready"));
                return;
            }
            interstitialListener.onInterstitialAdOpened(instanceId);
            interstitialListener.onInterstitialAdClicked(instanceId);
            interstitialListener.onInterstitialAdClosed(instanceId);
        });
    }

    public static void loadISDemandOnlyRewardedVideo(Activity activity, String instanceId) {
        handler.post(() -> {
            if (instanceId.isEmpty()) {
                rewardedListener.onRewardedVideoAdLoadFailed(instanceId, noFill());
            } else {
                readyRewarded.add(instanceId);
                rewardedListener.onRewardedVideoAdLoadSuccess(instanceId);
            }
        });
    }

    public static boolean isISDemandOnlyRewardedVideoAvailable(String instanceId) {
        return readyRewarded.contains(instanceId);
    }

    public static void showISDemandOnlyRewardedVideo(String instanceId) {
        // Unlike the interstitial show above, this plays the ad even for an instance id that never
        // loaded, where ironSource reports onRewardedVideoAdShowFailed.
        handler.post(() -> {
            readyRewarded.remove(instanceId);
            rewardedListener.onRewardedVideoAdOpened(instanceId);
            rewardedListener.onRewardedVideoAdClicked(instanceId);
            rewardedListener.onRewardedVideoAdRewarded(instanceId);
            rewardedListener.onRewardedVideoAdClosed(instanceId);
        });
    }

    public static ISDemandOnlyBannerLayout createBannerForDemandOnly(Activity activity, ISBannerSize size) {
        return new ISDemandOnlyBannerLayout(activity, size);
    }

    /** A loaded banner gets a view that reports its clicks. */
    public static void loadISDemandOnlyBanner(Activity activity, ISDemandOnlyBannerLayout layout, String instanceId) {
        handler.post(() -> {
            if (instanceId.isEmpty()) {
                layout.getBannerDemandOnlyListener().onBannerAdLoadFailed(instanceId, noFill());
                return;
            }
            View banner = new View(activity);
            banner.setOnClickListener(v -> layout.getBannerDemandOnlyListener().onBannerAdClicked(instanceId));
            layout.addView(banner, size(activity, layout.size.getWidth()), size(activity, layout.size.getHeight()));
            layout.getBannerDemandOnlyListener().onBannerAdLoaded(instanceId);
        });
    }

    /**
     * Does nothing in this stub, whereas ironSource's version destroys the loaded banner for that
     * instance id.
     */
    public static void destroyISDemandOnlyBanner(String instanceId) {
    }

    private static int size(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    private static IronSourceError noFill() {
        return new IronSourceError(509, "No ads to show");
    }
}
