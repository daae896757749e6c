/*
 * Builds a Mintegral rewarded video handler lazily, choosing a plain handler when there is no bid
 * token and a bid handler otherwise. load gives that handler a fresh MintegralRewardedListener
 * tied to this ad and the fetch future, then loads either by unit or from the bid. isAvailable and
 * show cast the same handler to the kind the constructor picked, so every method branches on
 * bidToken in the same way.
 */
package com.fyber.mediation;

import android.content.Context;

import com.fyber.fairbid.adtransparency.interceptors.MetadataProvider;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * A Mintegral rewarded video of a unit: loaded by its unit id, or from a bid's token when it has
 * one, and shown through the handler that loaded it.
 */
public final class MintegralCachedRewardedAd extends MintegralFullscreenCachedAd {
    /** An MBRewardVideoHandler, or an MBBidRewardVideoHandler for a bid's token. */
    public final Lazy<Object> handler;

    public MintegralCachedRewardedAd(Context context, String unitId, String bidToken, int muteMode, MetadataProvider metadataProvider, AdDisplay adDisplay) {
        super(context, unitId, bidToken, muteMode, metadataProvider, adDisplay);
        // Lazy, so nothing is created until the first getValue; each factory is given this ad to
        // read its fields.
        this.handler = LazyKt.lazy(bidToken == null ? new MintegralRewardVideoProvider(this) : new BidRewardVideoFactory(this));
    }

    public void load(SettableFuture<DisplayableFetchResult> fetchResult) {
        Logger.debug("MintegralCachedRewardedAd - load() called");
        // A listener per load call ties that load's outcome to the future passed in.
        MintegralRewardedListener listener = new MintegralRewardedListener(this, fetchResult);
        if (bidToken == null) {
            // Safe to cast because bidToken is final and selected MintegralRewardVideoProvider in
            // the constructor.
            MBRewardVideoHandler videoHandler = (MBRewardVideoHandler) handler.getValue();
            videoHandler.setRewardVideoListener(listener);
            videoHandler.load();
        } else {
            MBBidRewardVideoHandler bidHandler = (MBBidRewardVideoHandler) handler.getValue();
            bidHandler.setRewardVideoListener(listener);
            // The token is passed to loadFromBid; only the bid handler is ever used for this ad.
            bidHandler.loadFromBid(bidToken);
        }
    }

    @Override
    public boolean isAvailable() {
        // A plain handler answers isReady and a bid handler answers isBidReady; calling this
        // before load creates the handler.
        return bidToken == null ? ((MBRewardVideoHandler) handler.getValue()).isReady()
                : ((MBBidRewardVideoHandler) handler.getValue()).isBidReady();
    }

    @Override
    public AdDisplay show() {
        Logger.debug("MintegralCachedRewardedAd - show() called");
        if (!isAvailable()) {
            // When not ready, the display receives NOT_READY and neither show call is made.
            adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
        } else if (bidToken == null) {
            ((MBRewardVideoHandler) handler.getValue()).show();
        } else {
            ((MBBidRewardVideoHandler) handler.getValue()).showFromBid();
        }
        // Returned whether or not a show was started.
        return adDisplay;
    }
}
