// Stand-in for one feature's remote settings in the exchange SDK (com.fyber.inneractive.sdk.config):
// its values by key.
package com.fyber.inneractive.sdk.config;

import java.util.HashMap;
import java.util.Map;

public class FeatureSettings {
    public final Map<String, String> values = new HashMap<>();
}
