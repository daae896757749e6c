/*
 * Holds a static instance and a static insertion-ordered map shared process-wide.
 */
package com.fyber.mediation;

import java.util.LinkedHashMap;

public final class SharedRegistry {
    public static final SharedRegistry INSTANCE = new SharedRegistry();
    public static final LinkedHashMap entries = new LinkedHashMap();
}
