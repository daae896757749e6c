/*
 * Two maps keyed by instance id hold all the state. The first load callback for an instance
 * removes its fetch entry and settles that future with either the cached ad or a mapped failure.
 * Open, click and reward callbacks read the showing entry, while a show failure or a close removes
 * it. A callback for an instance found in neither map is dropped. Errors are translated with the
 * interstitial listener's static mappers, so rewarded and interstitial failures are reported
 * alike.
 */
package com.fyber.mediation;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener;
import com.ironsource.mediationsdk.logger.IronSourceError;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

/**
 * Routes ironSource demand-only rewarded callbacks, keyed by instance id, to the fetch or the
 * show waiting on that instance.
 */
public final class IronSourceRewardedListener implements ISDemandOnlyRewardedVideoListener {
    /** Fetches awaiting a load result: the future (first) with its cached ad (second). */
    public final LinkedHashMap<String, Pair<SettableFuture<DisplayableFetchResult>, IronSourceCachedRewardedAd>> pendingFetches = new LinkedHashMap<>();
    /** Ads that are showing, until they close or fail to show. */
    public final Map<String, IronSourceCachedRewardedAd> cachedRewardedAds = new LinkedHashMap<>();

    @Override
    public void onRewardedVideoAdLoadSuccess(String instance) {
        // Removing rather than reading means that only the first load callback for an instance
        // settles the future, and any later one finds nothing.
        Pair<SettableFuture<DisplayableFetchResult>, IronSourceCachedRewardedAd> pending = pendingFetches.remove(instance);
        if (pending != null) {
            Logger.debug("IronSourceCachedRewardedAd - onLoad() called");
            pending.getFirst().set(new DisplayableFetchResult(pending.getSecond()));
        }
    }

    @Override
    public void onRewardedVideoAdLoadFailed(String instance, IronSourceError ironSourceError) {
        Pair<SettableFuture<DisplayableFetchResult>, IronSourceCachedRewardedAd> pending = pendingFetches.remove(instance);
        if (pending != null) {
            Logger.debug("IronSourceCachedRewardedAd - onFetchError() called");
            // The ironSource error becomes a fetch failure through the interstitial listener's
            // mapper, and the future is settled with that failure instead of an ad.
            pending.getFirst().set(new DisplayableFetchResult(IronSourceInterstitialListener.toFetchFailure(ironSourceError)));
        }
    }

    @Override
    public void onRewardedVideoAdOpened(String instance) {
        // Read without removing, because the entry must stay for the click, reward and close
        // callbacks that follow.
        IronSourceCachedRewardedAd ad = cachedRewardedAds.get(instance);
        if (ad != null) {
            Logger.debug("IronSourceCachedRewardedAd - onImpression() called");
            ad.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
            // The impression is reported first, then the instance's metadata is requested, with
            // ReportMetadataCallback receiving the answer for this ad.
            ad.metadataProvider.getMetadataForInstance(Constants.AdType.REWARDED, instance, new ReportMetadataCallback(ad));
        }
    }

    @Override
    public void onRewardedVideoAdShowFailed(String instance, IronSourceError ironSourceError) {
        // Removed, so that once a show has failed, no later callback for this instance reaches the
        // ad.
        IronSourceCachedRewardedAd ad = cachedRewardedAds.remove(instance);
        if (ad != null) {
            Logger.debug("IronSourceCachedRewardedAd - onShowError() called");
            ad.adDisplay.displayEventStream.sendEvent(IronSourceInterstitialListener.toDisplayResult(ironSourceError));
        }
    }

    @Override
    public void onRewardedVideoAdClicked(String instance) {
        IronSourceCachedRewardedAd ad = cachedRewardedAds.get(instance);
        if (ad != null) {
            ad.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
        }
    }

    @Override
    public void onRewardedVideoAdRewarded(String instance) {
        IronSourceCachedRewardedAd ad = cachedRewardedAds.get(instance);
        if (ad != null) {
            ad.adDisplay.rewardListener.set(Boolean.TRUE);
        }
    }

    /** A close without a reward settles the reward as not earned. */
    @Override
    public void onRewardedVideoAdClosed(String instance) {
        // Removed on close; a later show of the instance needs a new entry.
        IronSourceCachedRewardedAd ad = cachedRewardedAds.remove(instance);
        if (ad != null) {
            ad.adDisplay.rewardListener.set(Boolean.FALSE);
            ad.adDisplay.closeListener.set(Boolean.TRUE);
        }
    }
}
