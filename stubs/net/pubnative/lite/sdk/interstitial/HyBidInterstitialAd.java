// Stand-in for the HyBid (Verve) SDK: only what the mediation SDK's Verve adapter calls. A load
// answers on the main looper: an ad for a non-empty zone id (or markup), an invalid-zone error for
// an empty one; a shown ad plays impression, click, (reward,) dismissal.
package net.pubnative.lite.sdk.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import net.pubnative.lite.sdk.HyBidError;
import net.pubnative.lite.sdk.HyBidErrorCode;

public class HyBidInterstitialAd {

    public interface Listener {
        void onInterstitialLoaded();

        void onInterstitialLoadFailed(Throwable error);

        void onInterstitialImpression();

        void onInterstitialClick();

        void onInterstitialDismissed();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String zoneId;
    private final Listener listener;
    private boolean ready;

    public HyBidInterstitialAd(Context context, String zoneId, Listener listener) {
        this.zoneId = zoneId;
        this.listener = listener;
    }

    public HyBidInterstitialAd(Context context, String adId, String zoneId, Listener listener) {
        this(context, zoneId, listener);
    }

    public void load() {
        handler.post(() -> {
            ready = !zoneId.isEmpty();
            if (ready) {
                listener.onInterstitialLoaded();
            } else {
                listener.onInterstitialLoadFailed(new HyBidError(HyBidErrorCode.INVALID_ZONE_ID));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * A click fires on every show here; in HyBid it needs a user tap.
     */
    public void show() {
        handler.post(() -> {
            ready = false;
            listener.onInterstitialImpression();
            listener.onInterstitialClick();
            listener.onInterstitialDismissed();
        });
    }
}
