// Stand-in for the exchange SDK's bridge as its rewarded ads use it (com.fyber.marketplace.sdk.ads):
// it loads the ad of an auction answer and tells the listener on the main looper: a fill when the
// answer's "ad.markup" and the placement id are not empty, else FAILED_TO_LOAD_AD.
package com.fyber.marketplace.sdk.ads;

import android.os.Handler;
import android.os.Looper;

import com.fyber.fmp.ads.errors.AdLoadError;
import com.fyber.marketplace.ads.api.AdLoadListener;

import org.json.JSONObject;

import java.util.Map;
import java.util.function.Consumer;

public class MarketplaceBridge {

    public void loadRewardedAd(String placementId, JSONObject auctionResponse, Map<String, String> headers,
                               AdLoadListener listener) {
        load(placementId, auctionResponse, markup -> listener.onLoadSucceeded(
                new com.fyber.marketplace.ads.api.MarketplaceRewardedAd(markup)), listener::onLoadFailed);
    }

    /** Answers on the main looper with the answer's markup, or the error when there is none. */
    protected static void load(String placementId, JSONObject auctionResponse, Consumer<String> onLoaded,
                               Consumer<AdLoadError> onFailed) {
        JSONObject ad = auctionResponse == null ? null : auctionResponse.optJSONObject("ad");
        String markup = ad == null ? "" : ad.optString("markup", "");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || placementId.isEmpty() || markup.isEmpty()) {
                onFailed.accept(AdLoadError.FAILED_TO_LOAD_AD);
            } else {
                onLoaded.accept(markup);
            }
        });
    }
}
