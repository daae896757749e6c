/*
 * Routes ironSource demand-only interstitial callbacks, each keyed by an instance id string, to
 * the matching fetch future or displayed ad. Load outcomes remove an entry from pendingFetches and
 * complete its future with either the cached ad or a mapped FetchFailure. Show-side events look up
 * activeAds: close and show failure remove the entry, while open and click leave it in place.
 * Callbacks for ids with no entry are ignored. Two static helpers translate ironSource error codes
 * into failure and display result types.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.EventStream;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.logger.IronSourceError;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class IronSourceInterstitialListener implements ISDemandOnlyInterstitialListener {
    /**
     * Fetches waiting for a load result, keyed by instance id; as the casts in the load callbacks
     * show, first is the SettableFuture and second the IronSourceCachedInterstitialAd. A load
     * callback for an id with no entry here is dropped.
     */
    public final LinkedHashMap<String, kotlin.Pair> pendingFetches = new LinkedHashMap<>();
    /**
     * Ads currently on display, keyed by instance id; an entry is removed on close or on show
     * failure.
     */
    public final LinkedHashMap<String, IronSourceCachedInterstitialAd> activeAds = new LinkedHashMap<>();

    @Override
    public final void onInterstitialAdClicked(String str) {
        Intrinsics.checkNotNullParameter(str, "instance");
        IronSourceCachedInterstitialAd ironSourceCachedAd = this.activeAds.get(str);
        if (ironSourceCachedAd != null) {
            Logger.debug("IronSourceCachedInterstitialAd - onClick() called");
            // Click uses get rather than remove, so repeated clicks each emit an event and the
            // later close still finds the ad.
            ironSourceCachedAd.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
        }
    }

    @Override
    public final void onInterstitialAdClosed(String str) {
        Intrinsics.checkNotNullParameter(str, "instance");
        // Removal ends this ad's display lifecycle, so any later callback for the same id is
        // ignored until an ad is registered under it again.
        IronSourceCachedInterstitialAd remove = this.activeAds.remove(str);
        if (remove != null) {
            Logger.debug("IronSourceCachedInterstitialAd - onClose() called");
            remove.adDisplay.closeListener.set(Boolean.TRUE);
        }
    }

    @Override
    public final void onInterstitialAdLoadFailed(String str, IronSourceError ironSourceError) {
        Intrinsics.checkNotNullParameter(str, "instance");
        Intrinsics.checkNotNullParameter(ironSourceError, "ironSourceError");
        // Removing the entry means only the first load result for an id completes the future; a
        // later success or failure for that id is ignored.
        kotlin.Pair remove = this.pendingFetches.remove(str);
        if (remove != null) {
            SettableFuture future = (SettableFuture) remove.getFirst();
            Logger.debug("IronSourceCachedInterstitialAd - onFetchError() called");
            future.set(new DisplayableFetchResult(toFetchFailure(ironSourceError)));
        }
    }

    @Override
    public final void onInterstitialAdOpened(String str) {
        Intrinsics.checkNotNullParameter(str, "instance");
        IronSourceCachedInterstitialAd ironSourceCachedAd = this.activeAds.get(str);
        if (ironSourceCachedAd != null) {
            Logger.debug("IronSourceCachedInterstitialAd - onImpression() called");
            ironSourceCachedAd.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
            // After the impression is reported, metadata is requested for this instance, and the
            // callback completes the ad's metadata future.
            ironSourceCachedAd.metadataProvider.getMetadataForInstance(Constants.AdType.INTERSTITIAL, ironSourceCachedAd.instanceId, new MetadataReportCallback(ironSourceCachedAd));
        }
    }

    @Override
    public final void onInterstitialAdReady(String str) {
        Intrinsics.checkNotNullParameter(str, "instance");
        kotlin.Pair remove = this.pendingFetches.remove(str);
        if (remove != null) {
            SettableFuture future = (SettableFuture) remove.getFirst();
            IronSourceCachedInterstitialAd ironSourceCachedAd = (IronSourceCachedInterstitialAd) remove.getSecond();
            Logger.debug("IronSourceCachedInterstitialAd - onLoad() called");
            // On success the future is completed with the cached ad itself as the displayable
            // result.
            future.set(new DisplayableFetchResult(ironSourceCachedAd));
        }
    }

    @Override
    public final void onInterstitialAdShowFailed(String str, IronSourceError ironSourceError) {
        Intrinsics.checkNotNullParameter(str, "instance");
        Intrinsics.checkNotNullParameter(ironSourceError, "ironSourceError");
        IronSourceCachedInterstitialAd remove = this.activeAds.remove(str);
        if (remove != null) {
            Logger.debug("IronSourceCachedInterstitialAd - onShowError() called");
            EventStream<DisplayResult> displayEventStream = remove.adDisplay.displayEventStream;
            // A show failure goes out on the same display stream as a successful open, as a
            // DisplayResult that carries the error.
            displayEventStream.sendEvent(toDisplayResult(ironSourceError));
        }
    }

    /** The fetch failure of an ironSource load error; the rewarded listener shares it. */
    public static FetchFailure toFetchFailure(IronSourceError error) {
        RequestFailure requestFailure;
        // For example, code 508 becomes BAD_CREDENTIALS and 509 NO_FILL, while any unlisted code
        // such as 510 falls to UNKNOWN; the ironSource message is kept as the failure text in
        // every case.
        switch (error.getErrorCode()) {
            case 501:
            case 502:
            case 505:
            case 524:
            case 526:
            case 527:
                requestFailure = RequestFailure.CONFIGURATION_ERROR;
                break;
            case 520:
                requestFailure = RequestFailure.NETWORK_ERROR;
                break;
            case 508:
                requestFailure = RequestFailure.BAD_CREDENTIALS;
                break;
            case 509:
                requestFailure = RequestFailure.NO_FILL;
                break;
            default:
                requestFailure = RequestFailure.UNKNOWN;
                break;
        }
        return new FetchFailure(requestFailure, error.getErrorMessage());
    }

    /** The display error of an ironSource show error; the rewarded listener shares it. */
    public static DisplayResult toDisplayResult(IronSourceError error) {
        DisplayResult.ErrorType errorType;
        switch (error.getErrorCode()) {
            // Code 509 maps to NOT_READY here, whereas toFetchFailure maps the same code to
            // NO_FILL.
            case 509:
            case 1058:
            case 1158:
                errorType = DisplayResult.ErrorType.NOT_READY;
                break;
            case 607:
            case 608:
            case 609:
            case 1006:
            case 1025:
            case 1055:
                errorType = DisplayResult.ErrorType.TIMEOUT;
                break;
            case 1057:
                errorType = DisplayResult.ErrorType.AD_EXPIRED;
                break;
            case 1060:
            case 1061:
            case 1062:
                errorType = DisplayResult.ErrorType.APP_NOT_FOREGROUND;
                break;
            default:
                // Any unlisted code, such as 1000, becomes REQUEST_ERROR.
                errorType = DisplayResult.ErrorType.REQUEST_ERROR;
                break;
        }
        // The request failure field is always UNKNOWN; only the error type varies with the code.
        DisplayResult.Error displayError = new DisplayResult.Error(errorType, error.getErrorMessage(), RequestFailure.UNKNOWN);
        return new DisplayResult(displayError);
    }
}
