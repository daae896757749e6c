/*
 * Single shared registry exposing two static ordered maps of cached ads: the map keyed by
 * placement is the primary map, and the map keyed by id is the secondary.
 */
package com.fyber.mediation;

import java.util.LinkedHashMap;

public final class InMemoryAdRegistry implements MapSource<CachedAdType> {
    public static final InMemoryAdRegistry INSTANCE = new InMemoryAdRegistry();

    /**
     * Static, so every caller shares the same two maps; LinkedHashMap keeps insertion order.
     */
    public static final LinkedHashMap<String, CachedAdType> adsById = new LinkedHashMap<>();
    public static final LinkedHashMap<String, CachedAdType> adsByPlacement = new LinkedHashMap<>();

    @Override
    public LinkedHashMap<String, CachedAdType> getPrimaryMap() {
        return adsByPlacement;
    }

    @Override
    public LinkedHashMap<String, CachedAdType> getSecondaryMap() {
        return adsById;
    }
}
