/*
 * Wraps an AppLovin banner view as a cached ad. The constructor picks a size and queues creation
 * of the view on the UI executor. load() queues wiring up listeners and requesting an ad, and
 * show() queues handing the view to the display stream. All three tasks run on uiThreadExecutor
 * and share the bannerView field, so loading and showing only find a view once the creation task
 * has run.
 */
package com.fyber.mediation;

import android.app.Activity;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

import java.util.concurrent.ExecutorService;

import kotlin.jvm.internal.Intrinsics;

public final class AppLovinBannerAd extends BaseCachedAd {
    public final BannerAdFactory bannerAdFactory;
    public final ExecutorService uiThreadExecutor;
    public final SettableFuture<DisplayableFetchResult> fetchFuture;
    public final AdDisplay adDisplay;
    public final String instanceId;
    public final AppLovinAdSize adSize;
    public AppLovinAdView bannerView;

    public AppLovinBannerAd(String instanceId, Activity activity, ScreenMetrics screenUtils, AppLovinSdk appLovinSdk, SettableFuture<DisplayableFetchResult> fetchFuture, ExecutorService uiThreadExecutorService, AdDisplay adDisplay, BannerAdFactory bannerAdFactory) {
        this.instanceId = instanceId;
        this.fetchFuture = fetchFuture;
        this.uiThreadExecutor = uiThreadExecutorService;
        this.adDisplay = adDisplay;
        this.bannerAdFactory = bannerAdFactory;
        // Leaderboard size on tablets, regular banner otherwise
        this.adSize = screenUtils.isTablet()? AppLovinAdSize.LEADER : AppLovinAdSize.BANNER;
        // Creation is deferred to the executor, so bannerView is null right after construction and
        // stays null until that task runs.
        this.uiThreadExecutor.execute(() -> createBannerView(this, appLovinSdk, activity));
    }

    /**
     * Runs on the UI executor through load(). If the view exists, one listener tied to this owner
     * is registered for load, click and display callbacks before the next ad is requested.
     */
    public static void loadBanner(AppLovinBannerAd owner) {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        AppLovinAdView bannerView = owner.bannerView;
        if (bannerView != null) {
            BannerAdListener listener = new BannerAdListener(owner);
            bannerView.setAdLoadListener(listener);
            bannerView.setAdClickListener(listener);
            bannerView.setAdDisplayListener(listener);
            bannerView.loadNextAd();
        } else {
            // With no view the fetch cannot go on, so the fetch future completes at once with a
            // configuration error instead of waiting for a listener callback.
            owner.fetchFuture.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.CONFIGURATION_ERROR, "No banner ad")));
        }
    }

    /**
     * Builds the view through the injected factory, passing the owner's instance id as the zone id
     * and the size chosen in the constructor. The result is stored in bannerView for the later
     * load and show tasks.
     */
    public static void createBannerView(AppLovinBannerAd owner, AppLovinSdk appLovinSdk, Activity activity) {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(appLovinSdk, "$appLovinSdk");
        Intrinsics.checkNotNullParameter(activity, "$activity");
        BannerAdFactory bannerAdFactory = owner.bannerAdFactory;
        String str = owner.instanceId;
        AppLovinAdSize adSize = owner.adSize;
        Intrinsics.checkNotNullExpressionValue(adSize, "bannerSize");
        owner.bannerView = bannerAdFactory.createBannerAd(str, appLovinSdk, adSize, activity);
    }

    /**
     * Reports through the display event stream: the view wrapped as a displayable when it exists,
     * otherwise NOT_READY.
     */
    public static void sendDisplayResult(AppLovinBannerAd owner, AdDisplay adDisplay) {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(adDisplay, "$adDisplay");
        AppLovinAdView bannerView = owner.bannerView;
        if (bannerView != null) {
            adDisplay.displayEventStream.sendEvent(new DisplayResult(new BannerDisplayable(bannerView)));
        } else {
            adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
        }
    }

    /**
     * Returns true whether or not bannerView exists; a missing view only shows up when show()
     * sends NOT_READY.
     */
    @Override
    public final boolean isAvailable() {
        return true;
    }

    @Override
    public final AdDisplay show() {
        AdDisplay adDisplay = this.adDisplay;
        // The display result is sent later, when the queued task runs, so callers must listen on
        // the returned display's event stream.
        this.uiThreadExecutor.execute(() -> sendDisplayResult(this, adDisplay));
        return adDisplay;
    }

    /**
     * Only queues loadBanner; the fetch outcome arrives through fetchFuture, not as a return
     * value.
     */
    public final void load() {
        this.uiThreadExecutor.execute(() -> loadBanner(this));
    }

    /**
     * Lets callers supply how the banner view is built from the zone id, SDK, size and activity.
     */
    public interface BannerAdFactory {
        AppLovinAdView createBannerAd(String zoneId, AppLovinSdk appLovinSdk, AppLovinAdSize appLovinAdSize, Activity activity);
    }

    /**
     * Checks each argument for null, then constructs the AppLovin view directly.
     */
    public static final class DefaultBannerAdFactory implements BannerAdFactory {
        @Override
        public final AppLovinAdView createBannerAd(String instanceId, AppLovinSdk appLovinSdk, AppLovinAdSize bannerSize, Activity activity) {
            Intrinsics.checkNotNullParameter(instanceId, "instanceId");
            Intrinsics.checkNotNullParameter(appLovinSdk, "appLovinSdk");
            Intrinsics.checkNotNullParameter(bannerSize, "bannerSize");
            Intrinsics.checkNotNullParameter(activity, "activity");
            return new AppLovinAdView(appLovinSdk, bannerSize, instanceId, activity);
        }
    }
}
