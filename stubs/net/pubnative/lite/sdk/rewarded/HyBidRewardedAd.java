// Stand-in for the HyBid (Verve) SDK: only what the mediation SDK's Verve adapter calls. A load
// answers on the main looper: an ad for a non-empty zone id (or markup), an invalid-zone error for
// an empty one; a shown ad plays impression, click, (reward,) dismissal.
package net.pubnative.lite.sdk.rewarded;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import net.pubnative.lite.sdk.HyBidError;
import net.pubnative.lite.sdk.HyBidErrorCode;

public class HyBidRewardedAd {

    public interface Listener {
        void onRewardedLoaded();

        void onRewardedLoadFailed(Throwable error);

        void onRewardedOpened();

        void onRewardedClick();

        void onReward();

        void onRewardedClosed();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String zoneId;
    private final Listener listener;
    private boolean ready;

    public HyBidRewardedAd(Context context, String zoneId, Listener listener) {
        this.zoneId = zoneId;
        this.listener = listener;
    }

    public HyBidRewardedAd(Context context, String adId, String zoneId, Listener listener) {
        this(context, zoneId, listener);
    }

    public void load() {
        handler.post(() -> {
            ready = !zoneId.isEmpty();
            if (ready) {
                listener.onRewardedLoaded();
            } else {
                listener.onRewardedLoadFailed(new HyBidError(HyBidErrorCode.INVALID_ZONE_ID));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Click and reward fire on every show here; in HyBid they follow the user's tap and
     * completion.
     */
    public void show() {
        handler.post(() -> {
            ready = false;
            listener.onRewardedOpened();
            listener.onRewardedClick();
            listener.onReward();
            listener.onRewardedClosed();
        });
    }
}
