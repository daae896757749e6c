package com.fyber.mediation;

import android.view.View;

import com.amazon.device.ads.DTBAdBannerListener;
import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

/**
 * Passes an APS banner's callbacks to its adapter: the load completes the fetch with the adapter as
 * the cached ad, impressions and clicks go to its display.
 */
public final class ApsBannerListener implements DTBAdBannerListener {
    public final AmazonBannerAdapter bannerAdapter;

    public ApsBannerListener(AmazonBannerAdapter bannerAdapter) {
        this.bannerAdapter = bannerAdapter;
    }

    @Override
    public void onAdLoaded(View view) {
        Logger.debug("AmazonBannerAdapter - onAdLoaded() triggered");
        // The fetch succeeds with the adapter itself as the displayable result.
        bannerAdapter.fetchFuture.set(new DisplayableFetchResult(bannerAdapter));
    }

    @Override
    public void onAdFailed(View view) {
        Logger.debug("AmazonBannerAdapter - onAdFailed() triggered");
        // Every APS load failure counts as no fill, since the callback gives no reason.
        bannerAdapter.fetchFuture.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.NO_FILL, "The bid's ad failed to load")));
    }

    @Override
    public void onAdClicked(View view) {
        // Each click is sent as its own event, so repeated clicks are all reported.
        bannerAdapter.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }

    @Override
    public void onImpressionFired(View view) {
        // The APS impression callback is what marks the impression billable.
        bannerAdapter.adDisplay.billableImpressionListener.set(Boolean.TRUE);
    }
}
