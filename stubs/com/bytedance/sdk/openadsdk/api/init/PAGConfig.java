// Stand-in for the Pangle SDK: only what the mediation SDK's Pangle adapter calls. Loads answer on the
// main looper: a fill for a non-empty slot id, error 40006 (slot id invalid) for an empty one.
package com.bytedance.sdk.openadsdk.api.init;

public class PAGConfig {
    private final String appId;

    private PAGConfig(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public PAGConfig build() {
            return new PAGConfig(appId);
        }
    }
}
