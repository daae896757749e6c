// Stand-in for the Pangle SDK: only what the mediation SDK's Pangle adapter calls. Loads answer on the
// main looper: a fill for a non-empty slot id, error 40006 (slot id invalid) for an empty one.
package com.bytedance.sdk.openadsdk.api.banner;

public class PAGBannerRequest {
    /**
     * The size is ignored, unlike the Pangle SDK, which loads the banner at that size.
     */
    public PAGBannerRequest(PAGBannerSize size) {
    }
}
