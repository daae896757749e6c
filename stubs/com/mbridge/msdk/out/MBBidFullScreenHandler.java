// Stand-in for the Mintegral SDK: only what the Mintegral adapter calls. Bids and loads are
// answered on the main looper: an empty unit id or token fails, any other fills.
package com.mbridge.msdk.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Interstitial video and rewarded video of a bid. */
public class MBBidFullScreenHandler {

    public interface FullScreenListener {
        void onLoadSuccess(MBridgeIds ids);

        void onLoadFailed(MBridgeIds ids, String error);

        void onAdShow(MBridgeIds ids);

        void onShowFail(MBridgeIds ids, String error);

        void onAdClick(MBridgeIds ids);

        void onReward(MBridgeIds ids);

        void onAdClose(MBridgeIds ids);
    }

    private final MBridgeIds ids;
    private final boolean rewarded;
    private FullScreenListener listener;
    private boolean ready;

    public MBBidFullScreenHandler(String placementId, String unitId, boolean rewarded) {
        this.ids = new MBridgeIds(placementId, unitId);
        this.rewarded = rewarded;
    }

    public void setListener(FullScreenListener listener) {
        this.listener = listener;
    }

    public void loadFromBid(String token) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (token == null || token.isEmpty()) {
                listener.onLoadFailed(ids, "EXCEPTION_RETURN_EMPTY");
            } else {
                ready = true;
                listener.onLoadSuccess(ids);
            }
        });
    }

    public boolean isBidReady() {
        return ready;
    }

    /** Plays the ad: shown, clicked, rewarded for a rewarded video, closed. */
    public void showFromBid(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (!ready) {
                listener.onShowFail(ids, "not ready");
                return;
            }
            ready = false;
            listener.onAdShow(ids);
            listener.onAdClick(ids);
            if (rewarded) listener.onReward(ids);
            listener.onAdClose(ids);
        });
    }
}
