// Stand-in for the exchange SDK's ad request (com.fyber.ads.internal.request): an auction answer
// (body and headers) to be turned into an ad, with the full screen controller that shows it and
// the ad once it is made.
package com.fyber.ads.internal.request;

import com.fyber.ads.internal.api.Ad;
import com.fyber.ads.internal.api.AdResponse;
import com.fyber.ads.internal.api.ErrorListener;
import com.fyber.ads.internal.api.ResponseListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;

import org.json.JSONObject;

import java.util.Map;

public class BaseRequest<T> {
    public final String url;
    public final JSONObject body;
    public final Map<String, String> headers;
    public final boolean shouldHitCache;
    public final ResponseListener<AdResponse<T>> responseListener;
    public final ErrorListener errorListener;
    public final InneractiveFullscreenUnitController controller = new InneractiveFullscreenUnitController();
    public Ad ad;

    public BaseRequest(String url, JSONObject body, Map<String, String> headers, boolean shouldHitCache,
                       ResponseListener<AdResponse<T>> responseListener, ErrorListener errorListener) {
        this.url = url;
        this.body = body;
        this.headers = headers;
        this.shouldHitCache = shouldHitCache;
        this.responseListener = responseListener;
        this.errorListener = errorListener;
    }
}
