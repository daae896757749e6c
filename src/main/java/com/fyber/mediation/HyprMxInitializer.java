/*
 * Holds what a HyprMX start-up needs: the SDK handle, the Android context, the distributor and
 * user ids, an enabled flag and the adapter's init listener, all fixed at construction.
 * initStarted begins false and, as an AtomicBoolean, can be shared across threads. consentStatus
 * is static, so all instances share one value, and it starts as unknown.
 */
package com.fyber.mediation;

import android.content.Context;

import com.fyber.fairbid.sdk.mediation.adapter.hyprmx.HyprmxAdapter;
import com.hyprmx.android.sdk.consent.ConsentStatus;
import com.hyprmx.android.sdk.core.HyprMX;
import com.hyprmx.android.sdk.core.HyprMXIf;

import java.util.concurrent.atomic.AtomicBoolean;

public final class HyprMxInitializer {
    public static ConsentStatus consentStatus = ConsentStatus.CONSENT_STATUS_UNKNOWN;
    public final Context context;
    public final String distributorId;
    public final boolean enabled;
    public final AtomicBoolean initStarted;
    public final HyprMXIf.HyprMXInitializationListener initListener;
    public final HyprMX hyprMx;
    public final String userId;

    public HyprMxInitializer(HyprMX hyprMX, Context context2, String distributorId2, String userId2, boolean z, HyprmxAdapter.InitListener initListener2) {
        this.hyprMx = hyprMX;
        this.context = context2;
        this.distributorId = distributorId2;
        this.userId = userId2;
        this.enabled = z;
        this.initListener = initListener2;
        this.initStarted = new AtomicBoolean(false);
    }
}
