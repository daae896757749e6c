/*
 * Holds one shared instance in a static field and declares nothing else.
 */
package com.fyber.mediation;

public final class AdSingleton {
    public static final AdSingleton INSTANCE = new AdSingleton();
}
