package com.fyber.fairbid.ads.banner.internal;

/**
 * The task of a banner's refresh schedule: it loads the banner's next ad.
 */
public final class BannerLoadTask implements Runnable {
    private final BannerView bannerView;

    public BannerLoadTask(BannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void run() {
        // Runs on the schedule's thread; refresh moves the work to the UI thread.
        bannerView.refresh();
    }
}
