package com.fyber.mediation;

import android.content.Context;

import com.fyber.fairbid.adtransparency.interceptors.MetadataProvider;
import com.fyber.fairbid.common.lifecycle.AdDisplay;

/**
 * What a Mintegral interstitial or rewarded video is loaded and shown with: its unit, the token of
 * the bid that won (null for a load by unit id), the mute mode, and where its events go.
 */
public abstract class MintegralFullscreenCachedAd extends BaseCachedAd {
    public final Context context;
    public final String unitId;
    /**
     * Null means a load by unit id. Subclasses choose the load and show calls from this.
     */
    public final String bidToken;
    /**
     * Stored as given, with no check of its value.
     */
    public final int muteMode;
    public final MetadataProvider metadataProvider;
    public final AdDisplay adDisplay;

    public MintegralFullscreenCachedAd(Context context, String unitId, String bidToken, int muteMode, MetadataProvider metadataProvider,
                                       AdDisplay adDisplay) {
        this.context = context;
        this.unitId = unitId;
        this.bidToken = bidToken;
        this.muteMode = muteMode;
        this.metadataProvider = metadataProvider;
        this.adDisplay = adDisplay;
    }
}
