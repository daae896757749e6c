// Stand-in for the Mintegral SDK: only what the Mintegral adapters call. Bids and loads are
// answered on the main looper: an empty unit id or token fails, any other fills.
package com.mbridge.msdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

public class MBridgeSDK {
    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> configuration, Context context, SDKInitStatusListener listener) {
        // This always succeeds, while the real init can fail.
        new Handler(Looper.getMainLooper()).post(listener::onInitSuccess);
    }
}
