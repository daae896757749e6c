/*
 * Watches one ExchangeFallback for the owner and drops it from the owner's map, keyed by an ad
 * type and number, once its state settles.
 */
package com.fyber.mediation;

import com.fyber.fairbid.internal.Constants;

import kotlin.Pair;

public final class StateChangeListener implements ExchangeFallback.FallbackStateListener {
    public final AdDependencies owner;
    public final Pair<Constants.AdType, Integer> adTypeKey;

    public StateChangeListener(AdDependencies adDependencies, Pair<? extends Constants.AdType, Integer> pair) {
        this.owner = adDependencies;
        this.adTypeKey = (Pair<Constants.AdType, Integer>) pair;
    }

    @Override
    public final void onStateChanged(ExchangeFallback.State fallbackState, ExchangeFallback.State fallbackState2) {
        int ordinal = fallbackState2.ordinal();
        // Only the new state matters. Ordinals 0 to 4 end tracking, and any other ordinal keeps
        // the entry.
        if (ordinal == 0 || ordinal == 1 || ordinal == 2 || ordinal == 3 || ordinal == 4) {
            // Removing by key makes this idempotent: a second qualifying change finds nothing, so
            // removeListener is called at most once per entry.
            ExchangeFallback remove = (ExchangeFallback) this.owner.concurrentMap.remove(this.adTypeKey);
            if (remove != null) {
                remove.removeListener(this);
            }
        }
    }
}
