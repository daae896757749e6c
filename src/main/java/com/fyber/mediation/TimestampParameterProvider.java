/*
 * Supplies request parameters: the default time zone id, fixed at construction, and the current
 * Unix time in seconds, refreshed on each call.
 */
package com.fyber.mediation;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public final class TimestampParameterProvider implements ParameterProvider {
    public final HashMap parameters = new HashMap<>(2);

    public TimestampParameterProvider() {
        this.parameters.put("timezone_id", TimeZone.getDefault().getID());
    }

    @Override
    @NonNull
    public final synchronized Map<String, String> getParameters() {
        // For example, 1700000000123 ms becomes "1700000000". The same map object is returned on
        // every call, so callers holding it see later updates.
        this.parameters.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000L));
        return this.parameters;
    }
}
