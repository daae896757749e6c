/*
 * Lists two SDK products, each declared with a human-readable label.
 */
package com.fyber.mediation;

public enum SdkProduct {
    FAIRBID("FairBid"),
    OFFERWALL("Offer Wall");

    SdkProduct(String displayName) {

    }
}
