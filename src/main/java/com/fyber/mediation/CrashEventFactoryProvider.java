package com.fyber.mediation;

import android.content.Context;

import com.fyber.fairbid.internal.TrackingIdsUtils;
import com.fyber.fairbid.sdk.session.UserSessionTracker;

/**
 * What a crash event's session part is made from: the app's context, the start's data, the
 * tracking ids of the SDK and of the offer wall, and the user session.
 */
public final class CrashEventFactoryProvider {
    public final Context context;
    public final CooldownTimer dataHolder;
    public final TrackingIdsUtils fairBidTrackingIdsUtils;
    public final TrackingIdsUtils offerWallTrackingIdsUtils;
    public final UserSessionTracker userSessionManager;

    /**
     * The constructor only stores the references and checks none of them, so a null is passed on
     * as it is.
     */
    public CrashEventFactoryProvider(Context context, CooldownTimer dataHolder, TrackingIdsUtils fairBidTrackingIdsUtils,
                                     TrackingIdsUtils offerWallTrackingIdsUtils, UserSessionTracker userSessionManager) {
        this.context = context;
        this.dataHolder = dataHolder;
        // Both ids have the same type, so swapping the SDK's and the offer wall's arguments still
        // compiles.
        this.fairBidTrackingIdsUtils = fairBidTrackingIdsUtils;
        this.offerWallTrackingIdsUtils = offerWallTrackingIdsUtils;
        this.userSessionManager = userSessionManager;
    }
}
