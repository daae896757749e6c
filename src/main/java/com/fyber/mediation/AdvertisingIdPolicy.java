/*
 * Contract for reporting whether use of the advertising ID is disabled.
 */
package com.fyber.mediation;

public interface AdvertisingIdPolicy {
    boolean isAdvertisingIdDisabled();
}
