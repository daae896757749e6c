// Stand-in for the exchange SDK's ad that can be destroyed (com.fyber.ads.core.banner).
package com.fyber.ads.core.banner;

public interface DestroyableAd {
    void destroy();
}
