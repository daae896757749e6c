package com.fyber.mediation;

import com.fyber.fairbid.mediation.abstr.CachedAd;

/**
 * Marker type that adds nothing beyond CachedAd.
 */
public interface CachedAdHandle extends CachedAd {
}
