package com.fyber.fairbid.ads;

/**
 * Why the app did not show a fetched ad, as it tells the SDK.
 */
public enum LossNotificationReason {
    /**
     * The only reason an app can give.
     */
    LostOnPrice
}
