/*
 * Builds a rewarded-ad request that also receives Inneractive reward callbacks and passes each
 * reward on to the request's current ad.
 */
package com.fyber.ads.internal.request;

import com.fyber.ads.internal.api.Ad;
import com.fyber.ads.internal.api.AdResponse;
import com.fyber.ads.internal.api.ErrorListener;
import com.fyber.ads.internal.api.ResponseListener;
import com.fyber.ads.internal.api.RewardListener;
import com.fyber.ads.internal.api.RewardedAd;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveFullScreenAdRewardedListener;

import java.util.Map;

import org.json.JSONObject;

/**
 * A sub class of {@link BaseRequest} for {@link RewardedAd} that forwards Inneractive reward callbacks to the ad
 */
public class InneractiveRewardedRequest
        extends BaseRequest<RewardedAd>
        implements RewardListener, InneractiveFullScreenAdRewardedListener {

    public InneractiveRewardedRequest(String url, JSONObject jsonObject,
                              Map<String, String> responseHeaders,
                              ResponseListener<AdResponse<RewardedAd>> responseListener,
                              ErrorListener errorListener) {
        // The false value fills the same constructor slot that RewardedRequest passes through as
        // shouldHitCache.
        super( url, jsonObject, responseHeaders, false, responseListener, errorListener);
        // Registration happens in the constructor, so every instance gets reward callbacks from
        // the inherited controller as soon as it exists.
        controller.setRewardedListener(this);
    }

    @Override
    public void onAdRewarded(InneractiveAdSpot inneractiveAdSpot) {
        // The ad field is read once; while it is null a reward is dropped, otherwise the ad is
        // cast to RewardedAd and notified.
        Ad ad = this.ad;
        if (ad != null) {
            ((RewardedAd)ad).onReward();
        }
    }

}
