package com.fyber.fairbid.mediation.abstr;

import com.fyber.fairbid.common.lifecycle.AdDisplay;

/**
 * A network's ad, fetched and ready to show.
 */
public interface CachedAd {
    /**
     * Whether the ad can still be shown at this moment.
     */
    boolean isAvailable();

    AdDisplay show();
}
