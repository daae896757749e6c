/*
 * Chooses one of two Mintegral handler kinds by whether a bid token is present, and creates it
 * lazily through a factory given this ad. load attaches a new listener bound to this ad and the
 * fetch future, then starts either a plain load or a load from the bid. isAvailable and show cast
 * the same lazy handler to the kind chosen in the constructor. The bidToken test is repeated in
 * each method and must match that choice, or the cast fails.
 */
package com.fyber.mediation;

import android.content.Context;

import com.fyber.fairbid.adtransparency.interceptors.MetadataProvider;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.mbridge.msdk.newinterstitial.out.MBBidInterstitialVideoHandler;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * A Mintegral interstitial of a unit: loaded by its unit id, or from a bid's token when it has
 * one, and shown through the handler that loaded it.
 */
public final class MintegralCachedInterstitialAd extends MintegralFullscreenCachedAd {
    /** An MBNewInterstitialHandler, or an MBBidInterstitialVideoHandler for a bid's token. */
    public final Lazy<Object> handler;

    public MintegralCachedInterstitialAd(Context context, String unitId, String bidToken, int muteMode, MetadataProvider metadataProvider, AdDisplay adDisplay) {
        super(context, unitId, bidToken, muteMode, metadataProvider, adDisplay);
        // The handler is only built on the first getValue, which may come from load, isAvailable
        // or show; each factory receives this ad.
        this.handler = LazyKt.lazy(bidToken == null ? new MintegralInterstitialFactory(this) : new MbVideoHandlerFactory(this));
    }

    public void load(SettableFuture<DisplayableFetchResult> fetchResult) {
        Logger.debug("MintegralCachedInterstitialAd - load() called");
        // A new listener for each load, so each load settles the future it was given.
        MintegralCachedInterstitialListener listener = new MintegralCachedInterstitialListener(this, fetchResult);
        if (bidToken == null) {
            // bidToken is final, so this cast always matches the factory picked in the
            // constructor.
            MBNewInterstitialHandler interstitialHandler = (MBNewInterstitialHandler) handler.getValue();
            interstitialHandler.setInterstitialVideoListener(listener);
            interstitialHandler.load();
        } else {
            MBBidInterstitialVideoHandler bidHandler = (MBBidInterstitialVideoHandler) handler.getValue();
            bidHandler.setInterstitialVideoListener(listener);
            bidHandler.loadFromBid(bidToken);
        }
    }

    @Override
    public boolean isAvailable() {
        // Calling this before load still creates the handler, and the readiness check then reports
        // on a handler that has not loaded.
        return bidToken == null ? ((MBNewInterstitialHandler) handler.getValue()).isReady()
                : ((MBBidInterstitialVideoHandler) handler.getValue()).isBidReady();
    }

    @Override
    public AdDisplay show() {
        Logger.debug("MintegralCachedInterstitialAd - show() called");
        if (!isAvailable()) {
            // Not ready: NOT_READY goes to the display and no show call is made.
            adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
        } else if (bidToken == null) {
            ((MBNewInterstitialHandler) handler.getValue()).show();
        } else {
            ((MBBidInterstitialVideoHandler) handler.getValue()).showFromBid();
        }
        // The same display is returned on every path, and its streams report how the show went.
        return adDisplay;
    }
}
