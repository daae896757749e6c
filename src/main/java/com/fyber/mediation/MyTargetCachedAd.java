/*
 * An abstract CachedAd implementation that declares no members of its own.
 */
package com.fyber.mediation;

import com.fyber.fairbid.mediation.abstr.CachedAd;

public abstract class MyTargetCachedAd implements CachedAd {
}
