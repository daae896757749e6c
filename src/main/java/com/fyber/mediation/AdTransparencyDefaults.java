/*
 * Holds the fallback ad transparency configuration, set to AdTransparencyConfiguration.DEFAULT
 * once when the class loads.
 */
package com.fyber.mediation;

import com.fyber.fairbid.sdk.configs.adtransparency.AdTransparencyConfiguration;

public final class AdTransparencyDefaults {
    public static AdTransparencyConfiguration defaultConfig;

    static {
        AdTransparencyConfiguration.Companion.getClass();
        defaultConfig = AdTransparencyConfiguration.DEFAULT;
    }
}
