// Stand-in for the exchange SDK's event report (com.fyber.inneractive.sdk.network): sending an
// event logs it.
package com.fyber.inneractive.sdk.network;

import android.util.Log;

import com.fyber.inneractive.sdk.dv.AdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;

import org.json.JSONArray;

public final class SdkEvent {

    public static final class Builder {
        private final SdkEventType type;

        public Builder(SdkEventType type, InneractiveAdRequest request, AdSpot adSpot, JSONArray extra) {
            this.type = type;
        }

        public void send(String sessionId) {
            Log.d("SdkEvent", "event " + type + (sessionId == null ? "" : " in session " + sessionId));
        }
    }
}
