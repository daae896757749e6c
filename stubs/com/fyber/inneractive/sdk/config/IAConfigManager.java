// Stand-in for the exchange SDK's remote config (com.fyber.inneractive.sdk.config): the features'
// settings, empty until the app (or a test) puts values in.
package com.fyber.inneractive.sdk.config;

public class IAConfigManager {
    public static final IAConfigManager instance = new IAConfigManager();

    public final FeatureConfig featureConfig = new FeatureConfig();

    public static class FeatureConfig {
        public final FeatureSettings sessionFeature = new FeatureSettings();
    }
}
