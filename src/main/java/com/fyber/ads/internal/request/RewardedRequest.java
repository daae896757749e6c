/*
 * Request whose response type is Object and which implements Rewardable; it declares no members of
 * its own beyond its constructor.
 */
package com.fyber.ads.internal.request;

import com.fyber.ads.internal.api.AdResponse;
import com.fyber.ads.internal.api.ErrorListener;
import com.fyber.ads.internal.api.ResponseListener;
import com.fyber.ads.internal.api.Rewardable;

import java.util.Map;

import org.json.JSONObject;

/**
 * A sub class of {@link BaseRequest} that map to the same
 * {@link com.fyber.ads.internal.api.Rewardable} interface
 */
public class RewardedRequest extends BaseRequest<Object> implements Rewardable {

    /**
     * Every argument is forwarded unchanged, so the caller chooses shouldHitCache, whereas
     * InneractiveRewardedRequest fixes that slot to false.
     */
    public RewardedRequest(String url, JSONObject jsonObject,
                           Map<String, String> responseHeaders,
                           boolean shouldHitCache,
                           ResponseListener<AdResponse<Object>> responseListener,
                           ErrorListener errorListener) {
        super(url, jsonObject, responseHeaders, shouldHitCache, responseListener, errorListener);
    }
}
