package com.fyber.fairbid.sdk.ads;

import com.fyber.fairbid.mediation.pmn.ProgrammaticNetworkInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * A programmatic ad won in the auction: the markup for the network to render, the network it is
 * for and its price.
 */
public class PMNAd {
    private final String markup;
    private final String networkName;
    private final double price;

    public PMNAd(String markup, String networkName, double price) {
        this.markup = markup;
        this.networkName = networkName;
        this.price = price;
    }

    public String getMarkup() {
        return markup;
    }

    /** The canonical name of the network that renders the ad. */
    public String getNetworkName() {
        return networkName;
    }

    public double getPrice() {
        return price;
    }

    /**
     * The ad of a programmatic answer: its "pmn" object names the bidder by its programmatic name,
     * which one of the networks the auction was told of has.
     */
    public static PMNAd create(String markup, JSONObject pmnJson, double price, List<ProgrammaticNetworkInfo> networks)
            throws JSONException {
        // Throws JSONException when the answer has no "name".
        String programmaticName = pmnJson.getString("name");
        // The match is exact and case-sensitive, and the first network with that name wins.
        for (ProgrammaticNetworkInfo network : networks) {
            if (programmaticName.equals(network.programmaticName)) {
                return new PMNAd(markup, network.networkName, price);
            }
        }
        // Not a JSONException, so a caller that only catches JSONException won't stop it.
        throw new IllegalArgumentException("The programmatic network " + programmaticName + " was not in the auction");
    }
}
