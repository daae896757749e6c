/*
 * An abstract base that adds nothing to CachedAd, so concrete subclasses must implement all of its
 * methods.
 */
package com.fyber.mediation;

import com.fyber.fairbid.mediation.abstr.CachedAd;

public abstract class BaseCachedAd2 implements CachedAd {
}
