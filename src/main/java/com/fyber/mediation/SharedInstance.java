/*
 * Exposes one shared instance, created eagerly, through INSTANCE.
 */
package com.fyber.mediation;

public final class SharedInstance {
    public static final SharedInstance INSTANCE = new SharedInstance();
}
