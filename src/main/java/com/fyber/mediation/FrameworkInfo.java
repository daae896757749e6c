package com.fyber.mediation;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The framework an app is made with, for events: its kind, its version and the SDK plugin's
 * version.
 */
public final class FrameworkInfo implements AdEvent {

    /** The frameworks the SDK has a plugin for, by the name that {@code Framework.framework} holds. */
    public enum Type {
        UNITY("unity3d"),
        FLUTTER("flutter"),
        REACT_NATIVE("react-native"),
        CORDOVA("cordova");

        /** Each type by its name. */
        public static final Map<String, Type> byName = new HashMap<>();

        static {
            for (Type type : values()) {
                // Names must be distinct, or the later type replaces the earlier one in the map.
                byName.put(type.frameworkName, type);
            }
        }

        public final String frameworkName;

        Type(String frameworkName) {
            this.frameworkName = frameworkName;
        }
    }

    public final Type type;
    public final String frameworkVersion;
    public final String pluginVersion;

    public FrameworkInfo(Type type, String frameworkVersion, String pluginVersion) {
        this.type = type;
        this.frameworkVersion = frameworkVersion;
        this.pluginVersion = pluginVersion;
    }

    @Override
    public Map<String, ?> getParams() {
        // Insertion order keeps the keys in this order in the event. Versions are put as they are,
        // even when null.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("framework_name", type.frameworkName);
        params.put("framework_version", frameworkVersion);
        params.put("plugin_version", pluginVersion);
        return params;
    }
}
