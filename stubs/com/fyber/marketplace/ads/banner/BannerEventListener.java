// Stand-in for the exchange SDK's banner listener (com.fyber.marketplace.ads.banner): a shown
// banner tells its impression (onBannerEvent), clicks and size changes.
package com.fyber.marketplace.ads.banner;

public interface BannerEventListener {
    void onBannerEvent();

    void onClick();

    void onSizeChange(int width, int height);
}
