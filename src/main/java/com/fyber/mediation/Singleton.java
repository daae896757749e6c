/*
 * Exposes a shared instance through INSTANCE and declares no other members.
 */
package com.fyber.mediation;

public final class Singleton {

    public static final Singleton INSTANCE = new Singleton();
}
