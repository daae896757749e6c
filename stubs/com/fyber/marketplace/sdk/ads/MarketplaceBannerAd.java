// Stand-in for the exchange SDK's banner ad (com.fyber.marketplace.sdk.ads), 320x50: shown, it
// puts a view with the markup into the container and tells its impression and a click on the
// main looper, the click a second later; destroyed, it takes the view out.
package com.fyber.marketplace.sdk.ads;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.fyber.marketplace.ads.banner.BannerEventListener;

public final class MarketplaceBannerAd implements com.fyber.marketplace.fairbid.bridge.MarketplaceBannerAd, LoadedAd {
    public final String markup;
    private View view;

    public MarketplaceBannerAd(String markup) {
        this.markup = markup;
    }

    @Override
    public void showBanner(ViewGroup container, BannerEventListener listener) {
        view = new View(container.getContext());
        view.setContentDescription(markup);
        container.addView(view, new ViewGroup.LayoutParams(getAdWidth(), getAdHeight()));
        Handler main = new Handler(Looper.getMainLooper());
        main.post(listener::onBannerEvent);
        main.postDelayed(listener::onClick, 1000);
    }

    @Override
    public boolean canRefresh() {
        return true;
    }

    @Override
    public int getAdWidth() {
        return 320;
    }

    @Override
    public int getAdHeight() {
        return 50;
    }

    @Override
    public void destroy() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
