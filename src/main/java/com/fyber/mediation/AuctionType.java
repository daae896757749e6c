/*
 * Auction kinds, each carrying the string held in value.
 */
package com.fyber.mediation;

public enum AuctionType {
    AUCTION("auction"),
    PMN("PMN"),
    EXCHANGE("exchange"),
    EXCHANGE_FALLBACK("exchange_fallback");
    
    public final String value;

    AuctionType(String str) {
        this.value = str;
    }
}
