package com.fyber.mediation;

import org.json.JSONObject;

/**
 * The settings of one ad format (interstitial, rewarded or banner), falling back to the default
 * settings of the format.
 */
public final class PlacementFormatConfig extends JsonConfig {

    /**
     * Without defaults, a missing value stays missing. With them, lookups fall back to the given
     * format's settings.
     */
    public PlacementFormatConfig(JSONObject json, PlacementFormatConfig defaults) {
        super(json);
        if (defaults != null) {
            try {
                setDefaultValueProvider(defaults);
            } catch (CircularChainException e) {
                // A defaults chain that leads back to these settings would loop forever, so the
                // constructor refuses it.
                throw new IllegalArgumentException("The defaults fall back to these settings", e);
            }
        }
    }

    public static final class Factory {
        private Factory() {
        }

        public static PlacementFormatConfig create(JSONObject json, PlacementFormatConfig defaults) {
            return new PlacementFormatConfig(json, defaults);
        }
    }
}
