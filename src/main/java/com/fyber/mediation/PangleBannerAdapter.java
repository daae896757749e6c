/*
 * Loads a Pangle banner by the instance id and shows it through the display event stream. load
 * picks the banner size from the screen metrics. Its callback then either stores the ad in
 * pangleAd and completes adResultFuture, or reports a mapped failure. isAvailable and show both
 * read pangleAd, so they see an ad only after a successful load.
 */
package com.fyber.mediation;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize;
import com.fyber.fairbid.adtransparency.interceptors.pangle.PangleInterceptor;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

import java.util.concurrent.ExecutorService;

/**
 * A Pangle banner: loaded by its slot id at the banner size of the device, and shown as its
 * banner view.
 */
public final class PangleBannerAdapter extends BaseNetworkAd<PAGBannerAd> implements CachedAdInterface {
    public final ScreenMetrics screenUtils;

    public PangleBannerAdapter(String instanceId, Context context, ActivityProvider activityProvider, ExecutorService uiExecutorService,
                               PangleInterceptor metadataProvider, ScreenMetrics screenUtils) {
        super(instanceId, context, activityProvider, uiExecutorService, metadataProvider, Constants.AdType.BANNER);
        this.screenUtils = screenUtils;
    }

    @Override
    public String getLogTag() {
        return "PangleBannerAdapter";
    }

    /** Loads the banner; the future completes with this ad or the mapped failure. */
    public void load() {
        // Tablets request 728x90 and other devices 320x50.
        PAGBannerSize size = screenUtils.isTablet() ? PAGBannerSize.BANNER_W_728_H_90 : PAGBannerSize.BANNER_W_320_H_50;
        PAGBannerAd.loadAd(instanceId, new PAGBannerRequest(size), new PAGBannerAdLoadListener() {
            @Override
            public void onAdLoaded(PAGBannerAd ad) {
                // Stored before the future completes, so isAvailable and show already see the ad
                // when a waiter wakes up.
                pangleAd = ad;
                ad.setAdInteractionListener(new PangleBannerListener(PangleBannerAdapter.this));
                adResultFuture.set(new DisplayableFetchResult(PangleBannerAdapter.this));
            }

            @Override
            public void onError(int code, String message) {
                // PangleErrorMapper turns 20001 into no fill and, for example, 40006 into a
                // configuration error; any other code, such as 30001, becomes an unknown failure.
                reportLoadError(PangleErrorMapper.fromErrorCode(code));
            }
        });
    }

    @Override
    public boolean isAvailable() {
        return pangleAd != null;
    }

    @Override
    public AdDisplay show() {
        Logger.debug(getLogTag() + " - show() called");
        // Read once into a local so that the null check and the wrapper use the same ad.
        PAGBannerAd ad = pangleAd;
        // Without a loaded ad the stream gets NOT_READY instead of a banner.
        adDisplay.displayEventStream.sendEvent(ad != null ? new DisplayResult(new Wrapper(ad)) : DisplayResult.NOT_READY);
        return adDisplay;
    }

    /** The banner's view as the SDK places it; the view sizes itself. */
    public static final class Wrapper extends ViewBannerWrapper {
        public final PAGBannerAd bannerAd;

        public Wrapper(PAGBannerAd bannerAd) {
            this.bannerAd = bannerAd;
        }

        @Override
        public View getRealBannerView() {
            return bannerAd.getBannerView();
        }

        @Override
        public boolean destroyBanner(boolean instant) {
            // Destroys the SDK ad whatever the instant flag says, and always reports success.
            bannerAd.destroy();
            return true;
        }
    }
}
