package com.fyber.mediation;

import com.fyber.fairbid.mediation.abstr.CachedAd;
import com.google.android.gms.ads.AdError;

/**
 * Base of the Google Mobile Ads cached ads (AdMob and GAM); T is the ad that a load delivers. The
 * load callbacks call onLoad or onFetchError, the show callbacks the other methods.
 */
public abstract class BaseGoogleCachedAd<T> implements CachedAd {

    /**
     * Called when a load succeeds, with the ad it delivered.
     */
    public abstract void onLoad(T ad);

    public abstract void onFetchError(AdError error);

    /**
     * A failure to show, reported apart from load failures, which go to onFetchError.
     */
    public abstract void onShowError(AdError error);

    /** The ad's content was shown. */
    public abstract void onImpression();

    /** The network counted the impression. */
    public abstract void onBillableImpression();

    public abstract void onClick();

    public abstract void onClose();
}
