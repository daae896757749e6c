/*
 * Exposes two insertion-ordered maps through MapSource. Both maps are static, so INSTANCE and
 * every other reference share the same pair.
 */
package com.fyber.mediation;

import java.util.LinkedHashMap;

public final class HyprMXInterstitialRegistry implements MapSource<HyprMXCachedInterstitialAd> {

    public static final HyprMXInterstitialRegistry INSTANCE = new HyprMXInterstitialRegistry();
    public static final LinkedHashMap secondaryMap = new LinkedHashMap();

    public static final LinkedHashMap primaryMap = new LinkedHashMap();

    @Override
    public final LinkedHashMap getPrimaryMap() {
        return primaryMap;
    }

    @Override
    public final LinkedHashMap getSecondaryMap() {
        return secondaryMap;
    }
}
