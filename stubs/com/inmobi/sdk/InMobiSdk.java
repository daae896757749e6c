// Stand-in for the InMobi SDK: only what the mediation SDK's InMobi adapter calls. A load of markup
// answers on the main looper: a fill for a non-zero placement, no fill for placement 0; a shown ad
// plays displayed, impression, clicked, (rewards unlocked when the markup says "rewarded",) dismissed.
package com.inmobi.sdk;

import android.content.Context;

import org.json.JSONObject;

public final class InMobiSdk {
    public static final String VERSION = "10.7.0";

    public interface SdkInitializationListener {
        /** Null when the start worked. */
        void onInitializationComplete(Error error);
    }

    private InMobiSdk() {
    }

    /** An empty account id fails. */
    public static void init(Context context, String accountId, JSONObject consent, SdkInitializationListener listener) {
        // Consent is ignored here, unlike in InMobi.
        listener.onInitializationComplete(accountId == null || accountId.isEmpty() ? new Error("Account id cannot be empty") : null);
    }
}
