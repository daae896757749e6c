package com.fyber.mediation;

import android.app.Activity;

import com.fyber.fairbid.ads.banner.BannerOptions;
import com.fyber.fairbid.mediation.request.MediationRequest;

/**
 * Expose the common methods Adapters will have to implement.
 */
public interface BannerAdapter {

    /**
     * Starts loading a banner for the request within the given activity.
     */
    void load(Activity activity, MediationRequest mediationRequest);

    void onAdClicked(int placementId);

    void onAdFailed(int placementId);

    void onAdLoaded(int placementId);

    /**
     * Shows the loaded banner for the placement with the given options.
     */
    void show(BannerOptions bannerOptions, Activity activity, int placementId);

}
