// Stand-in for the offer wall library's show request (com.fyber.requesters): on the main looper it
// hands the listener an Intent for its OfferWallActivity (with the request id and placement as
// extras), or SDK_NOT_STARTED / NULL_CONTEXT_REFERENCE.
package com.fyber.requesters;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class OfferWallRequester {
    public static final String EXTRA_REQUEST_ID = "EXTRA_REQUEST_ID";
    public static final String EXTRA_PLACEMENT_ID = "EXTRA_PLACEMENT_ID";

    private static final AtomicInteger requests = new AtomicInteger();

    private final ShowResultListener listener;
    private String placementId;

    private OfferWallRequester(ShowResultListener listener) {
        this.listener = listener;
    }

    public static OfferWallRequester create(ShowResultListener listener) {
        return new OfferWallRequester(listener);
    }

    public OfferWallRequester withPlacementId(String placementId) {
        this.placementId = placementId;
        return this;
    }

    /**
     * Ignores its flag in this stub, unlike the library, which uses it to close the offer wall
     * when the user is redirected.
     */
    public OfferWallRequester closeOnRedirect(boolean closeOnRedirect) {
        return this;
    }

    /**
     * Drops the parameters here, unlike the library, which sends them with the request.
     */
    public OfferWallRequester addParameters(Map<String, String> params) {
        return this;
    }

    public void request(Context context) {
        new Handler(Looper.getMainLooper()).post(() -> {
            RequesterConfig config = RequesterConfig.current;
            if (context == null) {
                listener.onError(AdResult.NULL_CONTEXT_REFERENCE);
            } else if (config == null) {
                listener.onError(AdResult.SDK_NOT_STARTED);
            } else {
                Intent intent = new Intent(context, OfferWallActivity.class);
                intent.putExtra(EXTRA_REQUEST_ID, "ofw-" + requests.incrementAndGet());
                intent.putExtra(EXTRA_PLACEMENT_ID, placementId);
                listener.onIntent(intent);
            }
        });
    }
}
