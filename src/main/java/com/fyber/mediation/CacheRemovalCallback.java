/*
 * Removes one cached entry from its owner's cache when the entry's expiration timer either expires
 * or is canceled; both outcomes have the same effect.
 */
package com.fyber.mediation;

public final class CacheRemovalCallback implements ExpirationTimer.ExpirationListener {
    public final ExpirationManager cacheOwner;
    public final Expirable cachedEntry;

    public CacheRemovalCallback(ExpirationManager cacheOwner, Expirable cachedEntry) {
        this.cacheOwner = cacheOwner;
        this.cachedEntry = cachedEntry;
    }

    @Override
    public final void onExpired() {
        cacheOwner.cache.remove(cachedEntry);
    }

    @Override
    public final void onCanceled() {
        cacheOwner.cache.remove(cachedEntry);
    }
}
