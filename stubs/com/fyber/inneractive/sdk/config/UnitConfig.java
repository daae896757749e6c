// Stand-in for the exchange SDK's ad unit settings (com.fyber.inneractive.sdk.config).
package com.fyber.inneractive.sdk.config;

public class UnitConfig {
}
