// Stand-in for the HyBid (Verve) SDK: only what the mediation SDK's Verve adapter calls. A load
// answers on the main looper: an ad for a non-empty zone id (or markup), an invalid-zone error for
// an empty one; a shown ad plays impression, click, (reward,) dismissal.
package net.pubnative.lite.sdk.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import net.pubnative.lite.sdk.HyBidError;
import net.pubnative.lite.sdk.HyBidErrorCode;
import net.pubnative.lite.sdk.models.AdSize;
import net.pubnative.lite.sdk.models.ImpressionTrackingMethod;

/** A banner; once attached it reports its impression, a click reports a click. */
public class HyBidAdView extends PNAdView {
    private Listener listener;
    private boolean loaded;

    public HyBidAdView(Context context) {
        super(context);
        setOnClickListener(v -> listener.onAdClick());
    }

    /**
     * These setters are empty, so size, tracking method and mediation flags change nothing here,
     * unlike in HyBid.
     */
    public void setMediationVendor(String vendor) {
    }

    public void setMediation(boolean mediation) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setTrackingMethod(ImpressionTrackingMethod method) {
    }

    public void load(String appToken, String zoneId, Listener listener) {
        answer(zoneId, listener);
    }

    public void renderAd(String markup, Listener listener) {
        answer(markup, listener);
    }

    private void answer(String source, Listener listener) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = !source.isEmpty();
            if (loaded) {
                listener.onAdLoaded();
            } else {
                listener.onAdLoadFailed(new HyBidError(HyBidErrorCode.INVALID_ZONE_ID));
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) {
            listener.onAdImpression();
        }
    }

    public void destroy() {
        loaded = false;
    }
}
