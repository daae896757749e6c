package com.fyber.mediation;

import com.fyber.fairbid.ads.offerwall.VirtualCurrencyListener;
import com.fyber.fairbid.ads.offerwall.VirtualCurrencyRequestOptions;

import java.lang.ref.WeakReference;

/**
 * One currency request's way back: the app's listener (held weakly), the options it was asked with
 * and the tracker that reports its outcome.
 */
public final class VirtualCurrencyListenerHolder {
    public final WeakReference<VirtualCurrencyListener> listenerReference;
    public final VirtualCurrencyTracker tracker;
    public final VirtualCurrencyRequestOptions requestOptions;

    public VirtualCurrencyListenerHolder(VirtualCurrencyListener listener, VirtualCurrencyTracker tracker,
                                         VirtualCurrencyRequestOptions requestOptions) {
        // Held weakly so a pending request does not keep the app's listener from being collected.
        // The reference may hold null by the time the answer arrives.
        this.listenerReference = new WeakReference<>(listener);
        this.tracker = tracker;
        this.requestOptions = requestOptions;
    }
}
