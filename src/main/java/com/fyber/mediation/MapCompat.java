/*
 * Looks a key up in a raw map and returns AdapterState.UNKNOWN when it is absent, using
 * getOrDefault only on API 28 and later.
 */
package com.fyber.mediation;

import android.os.Build;

import java.util.HashMap;

public final class MapCompat {
    public static Object getOrDefaultCompat(HashMap map, Object key) {
        AdapterState adapterState = AdapterState.UNKNOWN;
        if (Build.VERSION.SDK_INT >= 28) {
            return map.getOrDefault(key, adapterState);
        }
        Object value = map.get(key);
        // Below API 28 a key mapped to null also yields UNKNOWN.
        return value != null ? value : adapterState;
    }
}
