/*
 * Zero-argument factory handed to the lazy holder; each invoke builds a new PlacementsManager, but
 * the lazy calls it only once.
 */
package com.fyber.mediation;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PlacementsManagerFactory extends Lambda<PlacementsManager> implements Function0<PlacementsManager> {
    public static final PlacementsManagerFactory INSTANCE = new PlacementsManagerFactory();

    public PlacementsManagerFactory() {
        super(0);
    }

    @Override
    public PlacementsManager invoke() {
        return new PlacementsManager();
    }
}
