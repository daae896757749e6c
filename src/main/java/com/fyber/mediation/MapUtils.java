/*
 * Map check that returns true only for a non-null map with at least one entry.
 */
package com.fyber.mediation;

import java.util.Map;

public final class MapUtils {
    public static boolean isNotEmpty(Map<?, ?> map) {
        return (map == null || map.isEmpty()) ? false : true;
    }
}
