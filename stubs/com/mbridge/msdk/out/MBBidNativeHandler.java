// Stand-in for the Mintegral SDK: only what the Mintegral adapter calls. Bids and loads are
// answered on the main looper: an empty unit id or token fails, any other fills.
package com.mbridge.msdk.out;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Collections;
import java.util.List;

public class MBBidNativeHandler {

    public interface NativeAdListener {
        void onAdLoaded(List<Campaign> campaigns, MBBidNativeHandler handler);

        void onAdLoadError(String error);

        void onAdClick(Campaign campaign);
    }

    private final String unitId;
    private NativeAdListener listener;
    private List<View> registered = Collections.emptyList();

    public MBBidNativeHandler(String placementId, String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /** Loads the campaign of a bid token. */
    public void bidLoad(String token) {
        new Handler(Looper.getMainLooper()).post(() -> {
            NativeAdListener listener = this.listener;
            if (listener == null) return;
            if (token == null || token.isEmpty()) {
                listener.onAdLoadError("EXCEPTION_RETURN_EMPTY");
                return;
            }
            Campaign campaign = new Campaign();
            campaign.appName = "Ad of " + unitId;
            campaign.appDesc = "Native campaign for unit " + unitId;
            campaign.adCall = "Install";
            listener.onAdLoaded(Collections.singletonList(campaign), this);
        });
    }

    /** A click on any registered view opens the campaign. */
    public void registerView(View view, List<View> views, Campaign campaign) {
        registered = views;
        for (View clickable : views) {
            clickable.setOnClickListener(v -> {
                if (listener != null) listener.onAdClick(campaign);
            });
        }
    }

    public void unregisterView(View view, List<View> views, Campaign campaign) {
        for (View clickable : views) clickable.setOnClickListener(null);
        registered = Collections.emptyList();
    }

    public void bidRelease() {
        listener = null;
    }
}
