package com.fyber.mediation;

import java.util.Map;

/**
 * A part of an analytics event: its parameters by name.
 */
public interface AdEvent {
    /**
     * Values may be of any type; the wildcard lets callers only read them.
     */
    Map<String, ?> getParams();
}
