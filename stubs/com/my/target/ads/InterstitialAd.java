// Stand-in for the myTarget SDK: only what the myTarget adapters call. A bid's markup is a JSON
// object (title, description, cta, domain) that loads on the main looper; an empty markup fails.
// A slot's own ad (load()) loads for a non-zero slot id; slot 0 has no ad.
package com.my.target.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/** A full screen ad of a bid's markup; a rewarded one also reports the reward. */
public class InterstitialAd {

    public interface InterstitialAdListener {
        void onLoad(InterstitialAd ad);

        void onNoAd(String reason, InterstitialAd ad);

        void onDisplay(InterstitialAd ad);

        void onClick(InterstitialAd ad);

        default void onReward(InterstitialAd ad) {
        }

        default void onVideoCompleted(InterstitialAd ad) {
        }

        void onDismiss(InterstitialAd ad);
    }

    private final int slotId;
    private final boolean rewarded;
    private InterstitialAdListener listener;
    private boolean ready;

    public InterstitialAd(int slotId, Context context, boolean rewarded) {
        this.slotId = slotId;
        this.rewarded = rewarded;
    }

    public InterstitialAd(int slotId, Context context) {
        this(slotId, context, false);
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadFromBid(String markup) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            try {
                new JSONObject(markup).getString("title");
                ready = true;
                listener.onLoad(this);
            } catch (JSONException | NullPointerException e) {
                listener.onNoAd("Invalid markup", this);
            }
        });
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (slotId == 0) {
                listener.onNoAd("No ad", this);
            } else {
                ready = true;
                listener.onLoad(this);
            }
        });
    }

    /** Plays the ad: displayed, clicked, rewarded when rewarded, video completed, dismissed. */
    public void show() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null || !ready) return;
            ready = false;
            // Every show reports a click and a completed video, while in the real SDK these follow
            // the user.
            listener.onDisplay(this);
            listener.onClick(this);
            if (rewarded) listener.onReward(this);
            listener.onVideoCompleted(this);
            listener.onDismiss(this);
        });
    }

    public void destroy() {
        listener = null;
    }
}
