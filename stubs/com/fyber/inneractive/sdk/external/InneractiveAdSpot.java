// Stand-in for the exchange SDK's public API (com.fyber.inneractive.sdk.external): only what the
// adapters call. Loads are answered on the main looper: a fill for a non-empty id, an error for an
// empty one; a shown ad plays impression, click and, for a rewarded listener, reward, then dismissal.
package com.fyber.inneractive.sdk.external;

import android.os.Handler;
import android.os.Looper;

public final class InneractiveAdSpot {

    public interface RequestListener {
        void onInneractiveSuccessfulAdRequest(InneractiveAdSpot spot);

        void onInneractiveFailedAdRequest(InneractiveAdSpot spot, InneractiveErrorCode code);
    }

    private InneractiveUnitController controller;
    private RequestListener requestListener;
    private boolean ready;
    String adId;

    public void addUnitController(InneractiveUnitController controller) {
        this.controller = controller;
        controller.spot = this;
    }

    public void setRequestListener(RequestListener listener) {
        requestListener = listener;
    }

    public void requestAd(InneractiveAdRequest request) {
        load(request.spotId);
    }

    /** Loads a bid's markup; an empty markup fails as an empty spot id does. */
    public void loadAd(String markup) {
        load(markup);
    }

    private void load(String id) {
        new Handler(Looper.getMainLooper()).post(() -> {
            RequestListener listener = requestListener;
            if (listener == null) return;
            if (!InneractiveAdManager.wasInitialized()) {
                listener.onInneractiveFailedAdRequest(this, InneractiveErrorCode.SDK_NOT_INITIALIZED);
            } else if (id == null || id.isEmpty()) {
                listener.onInneractiveFailedAdRequest(this, InneractiveErrorCode.INVALID_INPUT);
            } else {
                adId = id;
                ready = true;
                listener.onInneractiveSuccessfulAdRequest(this);
            }
        });
    }

    public InneractiveUnitController getSelectedUnitController() {
        return ready ? controller : null;
    }

    public boolean isReady() {
        return ready;
    }

    void consume() {
        ready = false;
    }

    public void destroy() {
        ready = false;
        requestListener = null;
    }
}
