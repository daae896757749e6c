package com.fyber.mediation;

import com.fyber.fairbid.mediation.abstr.CachedAd;

/**
 * Common base type for the mediation cached ads.
 */
public abstract class BaseCachedAd implements CachedAd {}
