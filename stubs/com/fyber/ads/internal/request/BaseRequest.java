// Stand-in for the exchange SDK's ad request (com.fyber.ads.internal.request): the full screen
// controller that shows the ad, and the ad once it is made.
package com.fyber.ads.internal.request;

import com.fyber.ads.internal.api.Ad;
import com.fyber.ads.internal.api.AdResponse;
import com.fyber.ads.internal.api.ErrorListener;
import com.fyber.ads.internal.api.ResponseListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;

import org.json.JSONObject;

import java.util.Map;

public class BaseRequest<T> {
    public final InneractiveFullscreenUnitController controller = new InneractiveFullscreenUnitController();
    public Ad ad;

    public BaseRequest(String url, JSONObject body, Map<String, String> headers, boolean shouldHitCache,
                       ResponseListener<AdResponse<T>> responseListener, ErrorListener errorListener) {
    }
}
