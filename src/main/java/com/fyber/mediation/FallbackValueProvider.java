package com.fyber.mediation;

/**
 * A provider that gives the same fallback value for every key, such as the global ad format
 * settings for a placement without its own.
 */
public final class FallbackValueProvider extends ValueProvider {
    public final Object fallback;

    public FallbackValueProvider(Object fallback) {
        this.fallback = fallback;
    }

    @Override
    public <T> T get$fairbid_sdk_release(String key, T defaultValue) {
        // The key is ignored. The cast is unchecked, so a fallback of the wrong type fails where
        // the caller uses it, not here.
        @SuppressWarnings("unchecked")
        T value = (T) fallback;
        // A null fallback gives defaultValue for every key.
        return value != null ? value : defaultValue;
    }
}
