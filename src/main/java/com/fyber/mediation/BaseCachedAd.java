package com.fyber.mediation;

import com.fyber.fairbid.mediation.abstr.CachedAd;

/**
 * Empty base for cached ads; it adds nothing to CachedAd.
 */
public abstract class BaseCachedAd implements CachedAd {
}
