/*
 * Abstract base for cached ads that adds nothing to CachedAd.
 */
package com.fyber.mediation;

import com.fyber.fairbid.mediation.abstr.CachedAd;

public abstract class AbstractCachedAd2 implements CachedAd {
}
