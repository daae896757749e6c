package com.fyber;

import com.fyber.mediation.SdkConfig;

import java.util.EnumMap;
import java.util.HashMap;

/**
 * Holds the start settings (app id and user id) of the SDK's start for its install report, and the
 * strings and request parameters the SDK keeps.
 */
public final class SdkHolder {
    /**
     * Created with the class; getInstance always returns this one object.
     */
    private static final SdkHolder INSTANCE = new SdkHolder();

    /**
     * Volatile, as start writes it and other threads may read it; DEFAULT until start sets it.
     */
    public volatile SdkConfig sdkConfig = SdkConfig.DEFAULT;
    /** The strings the SDK keeps by key. */
    public final Settings strings = new Settings();
    /** The parameters that go with the SDK's requests. */
    public final ParameterStore parameterStore = new ParameterStore();

    private SdkHolder() {
    }

    public static SdkHolder getInstance() {
        return INSTANCE;
    }

    /**
     * Strings kept by key; a key without a string gives null.
     */
    public static final class Settings {
        /** No caller names a key yet. */
        public enum StringKey {
        }

        private final EnumMap<StringKey, String> values = new EnumMap<>(StringKey.class);

        public String getString(StringKey key) {
            return values.get(key);
        }
    }

    /**
     * Parameters by name; empty until something adds one.
     */
    public static final class ParameterStore {
        public final HashMap<String, String> parameters = new HashMap<>();
    }
}
