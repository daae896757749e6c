// Stand-in for the exchange SDK's banner ad (com.fyber.ads.core.banner): its size and whether it
// may be refreshed.
package com.fyber.ads.core.banner;

public interface BannerAd extends DestroyableAd {
    boolean canRefresh();

    int getAdHeight();

    int getAdWidth();
}
