/*
 * Holds an empty JSON instance configuration that falls back to the given SDK configuration for
 * its values. If setting that fallback would form a circular chain, the exception is only logged
 * at debug level and no fallback is kept.
 */
package com.fyber.mediation;

import com.fyber.fairbid.internal.Logger;

import org.json.JSONObject;

public final class FallbackInstanceConfig extends ValueProvider {
    public final JsonConfig configParser;

    public FallbackInstanceConfig(AdUnitRegistry sdkConfiguration) {
        JsonConfig instanceConfig = new JsonConfig(new JSONObject());
        this.configParser = instanceConfig;
        try {
            instanceConfig.setDefaultValueProvider(sdkConfiguration);
        } catch (ValueProvider.CircularChainException exception) {
            Logger.debug("There's not gonna be a default fallback value for the non configured Network Instance");
        }
    }
}
