/*
 * Connects the exchange SDK as a network that loads only ads already won in an auction. The
 * constructor builds one MarketplaceBridge from the context, shares it with every cached ad this
 * adapter creates and exposes it through getMarketplaceBridge. performNetworkFetch refuses any
 * fetch that has no bid response. Otherwise it picks a cached ad for interstitial, rewarded or
 * banner, then hands it a new future together with the bid response's JSON and headers, and the
 * cached ad completes that future.
 */
package com.fyber.fairbid.sdk.mediation.adapter.marketplace;

import android.content.Context;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.marketplace.fairbid.bridge.MarketplaceBridge;
import com.fyber.mediation.BaseNetworkAdapter;
import com.fyber.mediation.BidResponse;
import com.fyber.mediation.CachedAdFetcher;
import com.fyber.mediation.MarketplaceCachedBannerAd;
import com.fyber.mediation.MarketplaceCachedInterstitialAd;
import com.fyber.mediation.MarketplaceCachedRewardedAd;

import java.util.EnumSet;

/**
 * The exchange (marketplace) as a network of the SDK: its bridge gives the auction requests their
 * app and device parameters and user agent, and it loads the ad of an auction's exchange fill (the
 * fetch options' bid response: the answer's body and headers) as a cached ad of the placement's
 * type, which shows through the exchange SDK.
 */
public final class MarketplaceAdapter extends BaseNetworkAdapter {
    private final MarketplaceBridge marketplaceBridge;

    public MarketplaceAdapter(Context context, ActivityProvider activityProvider) {
        super(context, activityProvider, Network.FYBERMARKETPLACE,
                EnumSet.of(Constants.AdType.INTERSTITIAL, Constants.AdType.REWARDED, Constants.AdType.BANNER));
        this.marketplaceBridge = new MarketplaceBridge(context);
    }

    public MarketplaceBridge getMarketplaceBridge() {
        return marketplaceBridge;
    }

    @Override
    public String getMarketingVersion() {
        return InneractiveAdManager.SDK_VERSION;
    }

    @Override
    public boolean isOnBoard() {
        // Answers true with no class check, unlike the other adapters here, which look their SDK
        // class up by name.
        return true;
    }

    @Override
    public SettableFuture<DisplayableFetchResult> performNetworkFetch(FetchOptions fetchOptions) {
        BidResponse bidResponse = fetchOptions.getBidResponse();
        // A fetch without a bid response fails at once, labelled as an unsupported ad type, before
        // any cached ad is built.
        if (bidResponse == null) {
            return failedFetch(RequestFailure.UNSUPPORTED_AD_TYPE, "The exchange loads only the fills of an auction");
        }
        String instanceId = fetchOptions.getNetworkInstanceId();
        AdDisplay adDisplay = AdDisplay.newBuilder().build();
        CachedAdFetcher cachedAd;
        switch (fetchOptions.getAdType()) {
            case INTERSTITIAL:
                cachedAd = new MarketplaceCachedInterstitialAd(activityProvider, instanceId, marketplaceBridge, adDisplay);
                break;
            case REWARDED:
                cachedAd = new MarketplaceCachedRewardedAd(activityProvider, instanceId, marketplaceBridge, adDisplay);
                break;
            case BANNER:
                // Only the banner ad takes the UI-thread executor.
                cachedAd = new MarketplaceCachedBannerAd(activityProvider, uiThreadExecutorService, instanceId,
                        marketplaceBridge, adDisplay);
                break;
            default:
                // Any other type is refused, with the type named in the message.
                return failedFetch(RequestFailure.UNSUPPORTED_AD_TYPE, "The exchange has no " + fetchOptions.getAdType() + " ads");
        }
        SettableFuture<DisplayableFetchResult> fetchResult = SettableFuture.create();
        // The cached ad gets the future plus the response body and headers, and settles the future
        // once it has loaded.
        cachedAd.fetchAd(fetchResult, bidResponse.responseJson, bidResponse.headers);
        return fetchResult;
    }
}
