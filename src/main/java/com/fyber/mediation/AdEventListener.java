/*
 * Abstract callback contract, also a CachedAd, through which ad results flow: typed success data,
 * load or show failures carrying an AdError, and show, click, close and loaded events.
 */
package com.fyber.mediation;

import com.fyber.fairbid.mediation.abstr.CachedAd;
import com.google.android.gms.ads.AdError;

abstract public class AdEventListener<T> implements CachedAd {

    public abstract void onSuccess(T data);

    public abstract void onLoadFailed(AdError error);

    public abstract void onShowFailed(AdError error);

    public abstract void onShow();

    public abstract void onClick();

    public abstract void onClose();

    public abstract void onAdLoaded();
}
