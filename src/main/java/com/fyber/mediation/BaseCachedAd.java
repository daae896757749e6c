package com.fyber.mediation;

import com.fyber.fairbid.mediation.abstr.CachedAd;

/**
 * Common base type for the mediation cached ads; it adds nothing to CachedAd.
 */
public abstract class BaseCachedAd implements CachedAd {
}
