// Stand-in for the exchange SDK's base of a rendered ad (com.fyber.inneractive.sdk.dv): its
// settings, the request it answers and its data (the spot).
package com.fyber.inneractive.sdk.dv;

import com.fyber.inneractive.sdk.config.UnitConfig;
import com.fyber.inneractive.sdk.config.global.GlobalFeatures;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;

public abstract class BaseDvAd<T> {
    public final UnitConfig unitConfig;
    public final GlobalFeatures globalFeatures;
    public InneractiveAdRequest adRequest;
    public Object adData;

    public BaseDvAd(UnitConfig unitConfig, GlobalFeatures globalFeatures, AdSpot adSpot) {
        this.unitConfig = unitConfig;
        this.globalFeatures = globalFeatures;
        this.adData = adSpot;
    }
}
