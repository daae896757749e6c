/*
 * Abstract base with no members of its own that marks a class as a CachedAd.
 */
package com.fyber.mediation;

import com.fyber.fairbid.mediation.abstr.CachedAd;

public abstract class AbstractCachedAdA implements CachedAd {
}
