package com.fyber.mediation;

import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.mediation.abstr.CachedAd;

/**
 * Base of the InMobi interstitial and rewarded ads, which share one listener: the ad's log tag and
 * display, set by the ad's constructor.
 */
public abstract class InMobiCachedAd implements CachedAd {
    /**
     * Not final, because subclasses assign both fields after the base is built.
     */
    public String logTag;
    public AdDisplay adDisplay;
}
