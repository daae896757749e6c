// Stand-in for Google's User Messaging Platform (UMP) ConsentDebugSettings: a debug geography
// (1 EEA, 2 not EEA) for test devices. The stand-in cannot hash its own device id, so the
// settings apply when forced or when any test device id is listed.
package com.google.android.ump;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class ConsentDebugSettings {
    static final int DEBUG_GEOGRAPHY_EEA = 1;

    final int geography;
    final boolean forceTesting;
    private final List<String> testDeviceIds;

    private ConsentDebugSettings(Builder builder) {
        geography = builder.geography;
        forceTesting = builder.forceTesting;
        testDeviceIds = new ArrayList<>(builder.testDeviceIds);
    }

    boolean appliesToThisDevice() {
        return forceTesting || !testDeviceIds.isEmpty();
    }

    public static final class Builder {
        private int geography;
        private boolean forceTesting;
        private final List<String> testDeviceIds = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder setDebugGeography(int geography) {
            this.geography = geography;
            return this;
        }

        public Builder setForceTesting(boolean force) {
            forceTesting = force;
            return this;
        }

        public Builder addTestDeviceHashedId(String id) {
            testDeviceIds.add(id);
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings(this);
        }
    }
}
