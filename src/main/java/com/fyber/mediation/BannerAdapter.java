/*
 * Declares the banner operations an adapter implements: loading from an activity and a mediation
 * request, then hiding, destroying, refreshing or showing by placement id.
 */
package com.fyber.mediation;

import android.app.Activity;

import com.fyber.fairbid.ads.banner.BannerOptions;
import com.fyber.fairbid.mediation.request.MediationRequest;

/**
 * Expose the common methods Adapters will have to implement.
 */
public interface BannerAdapter {

    void load(Activity activity, MediationRequest mediationRequest);

    void hide(int placementId);

    void destroy(int placementId);

    void refresh(int placementId);

    void show(BannerOptions bannerOptions, Activity activity, int placementId);

}
