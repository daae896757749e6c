// Stand-in for the Yandex Mobile Ads SDK's NativeAdException, which the mediation base classes
// name in their throws clauses.
package com.yandex.mobile.ads.nativeads;

public class NativeAdException extends Exception {
    public NativeAdException(String message) {
        super(message);
    }
}
