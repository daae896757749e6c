package com.fyber.mediation;

import android.content.Context;

import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.mediation.abstr.CachedAd;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shared base for cached ads. It keeps the ad unit id and display, while the context is checked
 * but not stored.
 */
public abstract class OguryCachedAd implements CachedAd {

    public final AdDisplay adDisplay;

    public final String adUnitId;

    /**
     * Base constructor for {@link CachedAd}
     *
     * @param adUnitId  AdUnitId associated with the cachedAd
     * @param context   The app context
     * @param adDisplay The {@link AdDisplay} implementation that associate with the cachedAd
     */
    public OguryCachedAd(String adUnitId, Context context, AdDisplay adDisplay) {
        // Defaults to a non-test ad.
        this(adUnitId, context, adDisplay, false);
    }

    /**
     * Base constructor for {@link CachedAd}
     *
     * @param adUnitId  AdUnitId associated with the cachedAd
     * @param context   The app context
     * @param adDisplay The {@link AdDisplay} implementation that associate with the cachedAd
     * @param isTestAd  Whether the cachedAd is a test ad
     */
    public OguryCachedAd(String adUnitId, Context context, AdDisplay adDisplay, boolean isTestAd) {
        // All three references must be non-null or construction throws.
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");
        // The context is not kept, so subclasses that need it must use their own constructor
        // argument.
        this.adUnitId = adUnitId;
        this.adDisplay = adDisplay;
    }
}
