package com.fyber.mediation;

import com.fyber.fairbid.mediation.abstr.CachedAd;

/**
 * A cached ad whose clicks the network's play callback reports through onClick().
 */
public abstract class LoadableCachedAd implements CachedAd {
    public abstract void onClick();
}
