package com.fyber.mediation;

import com.fyber.fairbid.internal.Logger;

import org.json.JSONObject;

/**
 * Empty instance config whose values come from the SDK configuration when chaining succeeds.
 */
public final class FallbackInstanceConfig extends ValueProvider {
    public final InstanceConfig configParser;

    public FallbackInstanceConfig(AdUnitRegistry sdkConfiguration) {
        InstanceConfig instanceConfig = InstanceConfig.Companion.fromJson(new JSONObject());
        this.configParser = instanceConfig;
        try {
            instanceConfig.setParentConfig(sdkConfiguration);
        } catch (ValueProvider.CircularChainException exception) {
            Logger.debug("There's not gonna be a default fallback value for the non configured Network Instance");
        }
    }
}
