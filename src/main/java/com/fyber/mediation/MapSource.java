/*
 * Exposes a primary and a secondary map as LinkedHashMaps.
 */
package com.fyber.mediation;

import java.util.LinkedHashMap;

public interface MapSource<T extends TypedCachedAd<?>> {
    LinkedHashMap getPrimaryMap();

    LinkedHashMap getSecondaryMap();
}
