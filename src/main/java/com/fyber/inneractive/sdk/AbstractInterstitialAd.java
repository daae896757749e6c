/*
 * Base class for interstitial ads: subclasses supply show, which takes the handler and the
 * activity to display in, and notifyReady reports an EVENT_READY_ON_CLIENT SDK event. The event is
 * built from the ad request and from the ad data cast to AdSpot.
 */
package com.fyber.inneractive.sdk;

import android.app.Activity;

import com.fyber.inneractive.sdk.config.UnitConfig;
import com.fyber.inneractive.sdk.config.global.GlobalFeatures;
import com.fyber.inneractive.sdk.dv.AdSpot;
import com.fyber.inneractive.sdk.dv.BaseDvAd;
import com.fyber.inneractive.sdk.dv.interstitial.InterstitialHandler;
import com.fyber.inneractive.sdk.network.SdkEvent;
import com.fyber.inneractive.sdk.network.SdkEventType;

public abstract class AbstractInterstitialAd<T> extends BaseDvAd<T> {
    public InterstitialHandler interstitial = null;

    public abstract void show(InterstitialHandler interstitial, Activity activity);

    public AbstractInterstitialAd(UnitConfig unitConfig, GlobalFeatures globalFeatures, AdSpot adSpot) {
        super(unitConfig, globalFeatures, adSpot);
    }

    public void notifyReady() {
        try {
            // Any exception thrown while building or sending the event is swallowed, so reporting
            // readiness cannot throw an Exception back to the caller.
            new SdkEvent.Builder(SdkEventType.EVENT_READY_ON_CLIENT, this.adRequest, (AdSpot) this.adData, null).send((String) null);
        } catch (Exception ignored) {
            // Reporting failures are ignored
        }
    }
}
