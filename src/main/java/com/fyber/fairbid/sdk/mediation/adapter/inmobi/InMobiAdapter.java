/*
 * Connects InMobi as a programmatic network, loading ads from markup carried in the fetch options;
 * isFetchSupported admits only programmatic loads. onStart initializes the SDK with the config's
 * account id and sets adapterStarted from the SDK callback. The programmatic methods offer every
 * declared ad type, accept every instance and request, and bound the wait for start at 10 seconds.
 * performNetworkFetch needs a numeric placement id. On the UI-thread executor it builds a cached
 * ad of the fetched type, which loads the markup into the returned future.
 */
package com.fyber.fairbid.sdk.mediation.adapter.inmobi;

import android.content.Context;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.FutureUtils;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.common.lifecycle.OnScreenAdTracker;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.ServiceLocator;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.fairbid.mediation.abstr.FetchConstraintsWhileOnScreen;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.pmn.ProgrammaticNetworkAdapter;
import com.fyber.fairbid.mediation.pmn.ProgrammaticSessionInfo;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.mediation.ScreenMetrics;
import com.fyber.mediation.AdapterState;
import com.fyber.mediation.BaseNetworkAdapter;
import com.fyber.mediation.InMobiCachedBannerAd;
import com.fyber.mediation.InMobiCachedInterstitialAd;
import com.fyber.mediation.InMobiCachedRewardedAd;
import com.inmobi.sdk.InMobiSdk;

import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

/**
 * The InMobi adapter: it renders the markup of programmatic ads, for a numeric placement id; as a
 * programmatic network it takes part in the auctions of its placements.
 */
public final class InMobiAdapter extends BaseNetworkAdapter implements ProgrammaticNetworkAdapter {
    /**
     * One tracker per adapter, handed out by getOnScreenAdTracker.
     */
    private final OnScreenAdTracker onScreenAdTracker = new OnScreenAdTracker();

    public InMobiAdapter(Context context, ActivityProvider activityProvider) {
        super(context, activityProvider, Network.INMOBI,
                EnumSet.of(Constants.AdType.INTERSTITIAL, Constants.AdType.REWARDED, Constants.AdType.BANNER));
    }

    @Override
    public String getMarketingVersion() {
        return InMobiSdk.VERSION;
    }

    @Override
    public boolean isOnBoard() {
        return classExists("com.inmobi.sdk.InMobiSdk");
    }

    /** Starts InMobi with the config's "account_id". */
    @Override
    public void onStart() {
        String accountId = getConfigValue("account_id");
        // Without an account id the start fails as invalid credentials before the SDK is called.
        if (accountId == null) {
            onStartFailed(AdapterState.INVALID_CREDENTIALS, "no account_id");
            return;
        }
        // The null argument leaves InMobi's consent object unset.
        InMobiSdk.init(context, accountId, null, error -> {
            if (error == null) {
                adapterStarted.set(Boolean.TRUE);
            } else {
                // A non-null error ends the start, with the error's message as the reason.
                onStartFailed(AdapterState.UNKNOWN, error.getMessage());
            }
        });
    }

    @Override
    public EnumSet<Constants.AdType> getAllProgrammaticAdTypeCapabilities() {
        // Every ad type the adapter declares is offered programmatically too.
        return getAllAdTypeCapabilities();
    }

    @Override
    public boolean supportsProgrammatic(String instanceId, MediationRequest mediationRequest) {
        // Every instance and mediation request qualifies.
        return true;
    }

    /** The start, failing after the auction's adapter start timeout (10 s). */
    @Override
    public SettableFuture<Boolean> getTimeoutConstrainedAdapterStartedFuture() {
        return FutureUtils.withTimeout(adapterStarted, ServiceLocator.INSTANCE.getExecutorService(), 10, TimeUnit.SECONDS);
    }

    @Override
    public FetchConstraintsWhileOnScreen programmaticFetchConstraintsWhileShowing() {
        return FetchConstraintsWhileOnScreen.NONE;
    }

    @Override
    public OnScreenAdTracker getOnScreenAdTracker() {
        return onScreenAdTracker;
    }

    /** Its programmatic name is its canonical name; the app id is the config's "account_id". */
    @Override
    public ProgrammaticSessionInfo getProgrammaticSessionInfo(NetworkModel networkModel, MediationRequest mediationRequest) {
        return new ProgrammaticSessionInfo(getCanonicalName(), getConfigValue("account_id"), null);
    }

    /** Only programmatic fetches, which carry markup. */
    @Override
    public boolean isFetchSupported(FetchOptions fetchOptions) {
        // Both checks must pass: the base class's own checks and the programmatic-load flag.
        return super.isFetchSupported(fetchOptions) && fetchOptions.isPmnLoad();
    }

    @Override
    public SettableFuture<DisplayableFetchResult> performNetworkFetch(FetchOptions fetchOptions) {
        Long placementId = numericInstanceId(fetchOptions);
        // A null placement id fails the fetch as a configuration error, quoting the raw instance
        // id, before anything is scheduled.
        if (placementId == null) {
            return failedFetch(RequestFailure.CONFIGURATION_ERROR, "Invalid instance id: '" + fetchOptions.getNetworkInstanceId() + "'");
        }
        SettableFuture<DisplayableFetchResult> fetchResult = SettableFuture.create();
        AdDisplay adDisplay = AdDisplay.newBuilder().build();
        // One empty map handed to whichever cached ad is built below; nothing in this method adds
        // entries.
        LinkedHashMap<String, String> cpraExtra = new LinkedHashMap<>();
        // SDK work runs on the UI-thread executor; the future is returned before it is settled.
        uiThreadExecutorService.execute(() -> {
            switch (fetchOptions.getAdType()) {
                case INTERSTITIAL:
                    new InMobiCachedInterstitialAd(placementId, context, cpraExtra, uiThreadExecutorService, adDisplay)
                            .loadPmn(fetchOptions.getPmnAd(), fetchResult);
                    break;
                case REWARDED:
                    new InMobiCachedRewardedAd(placementId, context, cpraExtra, uiThreadExecutorService, adDisplay)
                            .loadPmn(fetchOptions.getPmnAd(), fetchResult);
                    break;
                // Any type other than interstitial and rewarded is loaded as a banner.
                default:
                    InMobiCachedBannerAd bannerAd = new InMobiCachedBannerAd(placementId, context, new ScreenMetrics(context), cpraExtra, adDisplay);
                    // The banner's loadPmn returns its own future; propagate copies its outcome
                    // into fetchResult on whichever thread completes it, through Runnable::run.
                    FutureUtils.propagate(bannerAd.loadPmn(fetchOptions.getPmnAd()), fetchResult, Runnable::run);
                    break;
            }
        });
        return fetchResult;
    }
}
