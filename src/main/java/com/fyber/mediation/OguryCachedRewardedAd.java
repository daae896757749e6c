/*
 * Caches one Ogury opt-in video ad for an ad unit string. The OguryOptinVideoAd is built lazily
 * from the constructor's context and string, so the first call to isAvailable or show creates it.
 * The fetch future is created empty at construction.
 */
package com.fyber.mediation;

import android.content.Context;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.ogury.core.OguryError;
import com.ogury.ed.OguryOptinVideoAd;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class OguryCachedRewardedAd extends OguryCachedAd implements CachedAdInterface<OguryOptinVideoAd, OguryError, OguryError> {

    public final SettableFuture<DisplayableFetchResult> future;
    public final Lazy oguryAd;

    public OguryCachedRewardedAd(Singleton singleton, String str, Context context, AdDisplay adDisplay) {
        super(str, context, adDisplay, true);
        SettableFuture<DisplayableFetchResult> create = SettableFuture.create();
        this.future = create;
        // The lambda captures context and str, so the ad is created once, on the first getValue,
        // and reused after that.
        this.oguryAd = LazyKt.lazy(() -> new OguryOptinVideoAd(context, str));
    }

    public final OguryOptinVideoAd getOguryAd() {
        return (OguryOptinVideoAd) this.oguryAd.getValue();
    }

    @Override
    public final boolean isAvailable() {
        Logger.debug("OguryCachedRewardedAd - isAvailable()");
        return getOguryAd().isLoaded();
    }

    @Override
    public final AdDisplay show() {
        // Calls show on the Ogury ad directly and returns the inherited adDisplay, through which
        // display outcomes are observed.
        getOguryAd().show();
        Logger.debug("OguryCachedRewardedAd - show() called");
        return this.adDisplay;
    }
}
