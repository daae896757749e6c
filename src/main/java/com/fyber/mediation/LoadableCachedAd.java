package com.fyber.mediation;

import com.fyber.fairbid.mediation.abstr.CachedAd;

/**
 * A cached ad that must be loaded explicitly through load().
 */
public abstract class LoadableCachedAd implements CachedAd {
    public abstract void load();
}
