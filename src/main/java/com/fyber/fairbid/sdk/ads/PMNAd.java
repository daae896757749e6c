package com.fyber.fairbid.sdk.ads;

/**
 * A programmatic ad won in the auction: the markup for the network to render, the network it is
 * for and its price.
 */
public class PMNAd {
    private final String markup;
    private final String pmnId;
    private final double price;

    public PMNAd(String markup, String pmnId, double price) {
        this.markup = markup;
        this.pmnId = pmnId;
        this.price = price;
    }

    public String getMarkup() {
        return markup;
    }

    /** The canonical name of the network that renders the ad. */
    public String getPmnId() {
        return pmnId;
    }

    public double getPrice() {
        return price;
    }
}
