package com.fyber.mediation;

import com.fyber.fairbid.mediation.abstr.CachedAd;

/**
 * Marker subtype of CachedAd with no added members; the type parameters name the network's ad,
 * its fetch error and its show error.
 */
public interface CachedAdInterface<AdT, FetchErrorT, ShowErrorT> extends CachedAd {
}
