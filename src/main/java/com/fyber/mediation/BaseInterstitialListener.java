package com.fyber.mediation;

import com.amazon.device.ads.DTBAdInterstitialListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * The adapter is only checked for null and is not stored, so subclasses must keep their own
 * reference.
 */
public abstract class BaseInterstitialListener<AdAdapter extends ApsInterstitialAd> implements DTBAdInterstitialListener {
    public BaseInterstitialListener(AdAdapter adAdapter) {
        Intrinsics.checkNotNullParameter(adAdapter, "adAdapter");
    }
}
