// Stand-in for the exchange SDK's global feature flags (com.fyber.inneractive.sdk.config.global).
package com.fyber.inneractive.sdk.config.global;

public class GlobalFeatures {
}
