/*
 * Holds a loaded ad, its price and a lazy load callback; it counts as available once an ad is
 * stored.
 */
package com.fyber.mediation;

import com.fyber.fairbid.mediation.abstr.CachedAd;

import kotlin.Lazy;

public abstract class CachedAdBase<DTBAd> implements CachedAd {
    public DTBAd ad;
    public double price;
    public Lazy loadCallback;

    @Override
    public final boolean isAvailable() {
        return (this.ad != null);
    }
}
