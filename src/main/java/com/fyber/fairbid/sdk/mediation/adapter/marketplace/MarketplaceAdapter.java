package com.fyber.fairbid.sdk.mediation.adapter.marketplace;

import android.content.Context;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.marketplace.fairbid.bridge.MarketplaceBridge;
import com.fyber.mediation.BaseNetworkAdapter;

import java.util.EnumSet;

/**
 * The exchange (marketplace) as a network of the SDK: its bridge gives the auction requests their
 * app and device parameters and user agent. Loading the exchange's own ads is not part of it yet:
 * a fetch fails as unsupported, so nothing is ready to show.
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
        return "standin-1.0";
    }

    @Override
    public boolean isOnBoard() {
        return true;
    }

    @Override
    public SettableFuture<DisplayableFetchResult> performNetworkFetch(FetchOptions fetchOptions) {
        return failedFetch(RequestFailure.UNSUPPORTED_AD_TYPE, "The exchange's ads are not loaded here");
    }
}
