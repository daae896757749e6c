package com.fyber.mediation;

import com.fyber.fairbid.mediation.abstr.CachedAd;

/**
 * Marker subtype of CachedAd with no added members.
 */
public interface CachedAdInterface extends CachedAd {
}
