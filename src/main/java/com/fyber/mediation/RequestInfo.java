package com.fyber.mediation;

import com.fyber.fairbid.ads.banner.BannerOptions;
import com.fyber.fairbid.ads.banner.BannerSize;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The request an event is about: its ids, the placement and its type, and for banners the size
 * and refresh mode. Absent parts go in as null.
 */
public final class RequestInfo implements AdEvent {
    public final String adRequestId;
    public final String mediationSessionId;
    public final int placementType;
    public final int placementId;
    public final BannerSize bannerSize;
    public final BannerOptions.RefreshMode refreshMode;
    /** Whether the request had a fill, where an event tells it (a show without one). */
    public Boolean hasFill;

    public RequestInfo(String adRequestId, String mediationSessionId, int placementType, int placementId,
                       BannerSize bannerSize, BannerOptions.RefreshMode refreshMode) {
        this.adRequestId = adRequestId;
        this.mediationSessionId = mediationSessionId;
        this.placementType = placementType;
        this.placementId = placementId;
        this.bannerSize = bannerSize;
        this.refreshMode = refreshMode;
    }

    @Override
    public Map<String, ?> getParams() {
        // LinkedHashMap keeps the keys in the order they are put, so the event's parameters come
        // out in that order.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("ad_request_id", adRequestId);
        params.put("mediation_session_id", mediationSessionId);
        params.put("placement_type", placementType);
        params.put("placement_id", placementId);
        // A null size or mode still goes in, as a null value under its key, unlike has_fill, which
        // is left out.
        params.put("banner_size", bannerSize == null ? null : bannerSize.toString());
        params.put("refresh_mode", refreshMode == null ? null : refreshMode.toString());
        if (hasFill != null) {
            params.put("has_fill", hasFill);
        }
        return params;
    }
}
