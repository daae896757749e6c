/*
 * An abstract generic CachedAd implementation with no members of its own.
 */
package com.fyber.mediation;

import com.fyber.fairbid.mediation.abstr.CachedAd;

public abstract class TypedCachedAd<T> implements CachedAd {
}
