/*
 * Interface with no members of its own that marks a type as a CachedAd.
 */
package com.fyber.mediation;

import com.fyber.fairbid.mediation.abstr.CachedAd;

public interface CachedAdMarker extends CachedAd {
}
