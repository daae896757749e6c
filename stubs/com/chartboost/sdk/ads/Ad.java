// Stand-in for the Chartboost SDK: only what the mediation SDK's Chartboost adapter calls. A cache
// answers on the main looper: a fill for a non-empty location, an internal error for an empty one.
package com.chartboost.sdk.ads;

import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.callbacks.AdCallback;
import com.chartboost.sdk.callbacks.RewardedCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.ClickEvent;
import com.chartboost.sdk.events.DismissEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.RewardEvent;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.events.ShowEvent;

/** A full-screen ad of a location: cached, then shown once (shown, impression, click, reward, dismissed). */
public abstract class Ad {
    private final String location;
    private final AdCallback callback;
    private boolean cached;

    protected Ad(String location, AdCallback callback) {
        this.location = location;
        this.callback = callback;
    }

    public String getLocation() {
        return location;
    }

    public boolean isCached() {
        return cached;
    }

    public void cache() {
        post(() -> {
            if (location == null || location.isEmpty()) {
                callback.onAdLoaded(new CacheEvent(this), new CacheError(CacheError.Code.INTERNAL, new IllegalArgumentException("The location is empty")));
            } else {
                cached = true;
                callback.onAdLoaded(new CacheEvent(this), null);
            }
        });
    }

    public void show() {
        post(() -> {
            ShowEvent event = new ShowEvent(this);
            callback.onAdRequestedToShow(event);
            if (!cached) {
                callback.onAdShown(event, new ShowError(ShowError.Code.NO_CACHED_AD, null));
                return;
            }
            cached = false;
            callback.onAdShown(event, null);
            callback.onImpressionRecorded(new ImpressionEvent(this));
            // A click fires with no tap; Chartboost reports one only when the user taps.
            callback.onAdClicked(new ClickEvent(this), null);
            // The reward of 1 is fixed, not the configured amount.
            if (callback instanceof RewardedCallback) ((RewardedCallback) callback).onRewardEarned(new RewardEvent(this, 1));
            callback.onAdDismiss(new DismissEvent(this));
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
