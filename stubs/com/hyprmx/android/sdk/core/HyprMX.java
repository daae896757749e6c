// Stand-in for the HyprMX SDK: only what the mediation SDK's HyprMX adapter calls. A load answers on
// the main looper: an ad for a placement with a name, none for an empty name; a shown ad plays
// started, impression, closed; a banner reports its impression once attached and its clicks.
package com.hyprmx.android.sdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hyprmx.android.sdk.consent.ConsentStatus;
import com.hyprmx.android.sdk.placement.Placement;

import java.util.HashMap;
import java.util.Map;

public final class HyprMX {
    public static final String SDK_VERSION = "6.4.0";
    public static final HyprMX INSTANCE = new HyprMX();

    private final Map<String, Placement> placements = new HashMap<>();

    private HyprMX() {
    }

    /** An empty distributor id fails. */
    public void initialize(Context context, String distributorId, String userId, ConsentStatus consentStatus,
                           HyprMXIf.HyprMXInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (distributorId == null || distributorId.isEmpty()) {
                listener.initializationFailed();
            } else {
                listener.initializationComplete();
            }
        });
    }

    public Placement getPlacement(String name) {
        return placements.computeIfAbsent(name, Placement::new);
    }
}
