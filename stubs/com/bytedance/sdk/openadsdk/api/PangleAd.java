// Stand-in for the Pangle SDK: only what the mediation SDK's Pangle adapter calls. Loads answer on the
// main looper: a fill for a non-empty slot id, error 40006 (slot id invalid) for an empty one.
package com.bytedance.sdk.openadsdk.api;

import android.os.Handler;
import android.os.Looper;

/** A loaded Pangle ad. */
public interface PangleAd {
    /** Error code of a slot id that is empty or unknown. */
    int SLOT_ID_INVALID = 40006;

    /** Answers a load on the main looper: the load for a non-empty slot id, else SLOT_ID_INVALID. */
    static void answer(String slotId, Runnable onLoaded, ErrorListener onError) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (slotId == null || slotId.isEmpty()) {
                onError.onError(SLOT_ID_INVALID, "The slot id is invalid");
            } else {
                onLoaded.run();
            }
        });
    }

    interface ErrorListener {
        void onError(int code, String message);
    }
}
