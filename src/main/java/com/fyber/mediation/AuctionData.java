package com.fyber.mediation;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;

/**
 * What the auction answered for a placement: its kind, price, tracking URLs and headers, and for
 * a fill the ad. An answer expires sessionTimeout seconds (X-IA-SESSION-TIMEOUT) after it came.
 */
public abstract class AuctionData implements Expirable {

    /** The kind of answer, from the X-IA-Ad-Type header. */
    public enum AuctionType {
        UNKNOWN,
        DTX,
        PMN,
        TMN
    }

    /** Whether an answer can be used, and why not. */
    public static final class Validation {
        public final boolean valid;
        public final String message;

        public Validation(boolean valid, String message) {
            this.valid = valid;
            this.message = message;
        }

        public boolean isValid() {
            return valid;
        }
    }

    private final AuctionType type;
    private final double pricingValue;
    private final TrackingUrls trackingUrls;
    private final Map<String, String> headers;
    /**
     * In seconds; null, zero or a negative value gives a duration of 0.
     */
    private final Long sessionTimeout;
    private final long timestamp;
    /**
     * Volatile so that a reset on one thread is seen by readers on another.
     */
    private volatile long expiresAtMillis;

    protected AuctionData(AuctionType type, double pricingValue, TrackingUrls trackingUrls, Map<String, String> headers,
                          Long sessionTimeout, long timestamp) {
        this.type = type;
        this.pricingValue = pricingValue;
        this.trackingUrls = trackingUrls;
        // With no headers, the header getters return null instead of throwing.
        this.headers = headers != null ? headers : Collections.emptyMap();
        this.sessionTimeout = sessionTimeout;
        this.timestamp = timestamp;
        // Example: timestamp 1,000,000 and a sessionTimeout of 30 give 1,030,000. With no timeout,
        // this equals the timestamp.
        this.expiresAtMillis = timestamp + getDuration();
    }

    public AuctionType getType() {
        return type;
    }

    public double getPricingValue() {
        return pricingValue;
    }

    public TrackingUrls getTrackingUrls() {
        return trackingUrls;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /** The network that supplied the ad (X-IA-AdNetwork). */
    public String getDemandSource() {
        // Null when the header is absent; the same holds for the getters below.
        return headers.get("X-IA-AdNetwork");
    }

    public String getAdvertiserDomain() {
        return headers.get("X-IA-Adomain");
    }

    public String getCreativeId() {
        return headers.get("X-IA-Creative-ID");
    }

    public String getCampaignId() {
        return headers.get("X-IA-Campaign-ID");
    }

    public String getMarkup() {
        // Only AdAuction overrides this, so answers without an ad always return an empty string.
        return "";
    }

    public JSONObject getPmnJson() {
        return new JSONObject();
    }

    /** How long the answer stays valid, in ms; 0 when it does not expire. */
    public Long getExpirationMillis() {
        return getDuration();
    }

    /** Whether the answer can be used: a fill needs an ad, valid answers need a known type. */
    public Validation validate() {
        // EmptyAuction and TimestampedPricing are always UNKNOWN, so they never validate.
        if (type == AuctionType.UNKNOWN) {
            return new Validation(false, "Unknown auction response type");
        }
        return new Validation(true, "");
    }

    @Override
    public long getDuration() {
        // Example: 30 seconds gives 30,000 ms.
        return sessionTimeout != null && sessionTimeout > 0 ? sessionTimeout * 1000 : 0;
    }

    /** When the answer expires, in ms since the epoch. */
    @Override
    public long getExpiresAtMillis() {
        return expiresAtMillis;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    /** Ends the answer's validity now. */
    @Override
    public void reset() {
        // Drops the duration from the expiry, leaving only the answer's own timestamp.
        expiresAtMillis = timestamp;
    }

    /** A fill: an answer with an ad, whose markup a network renders. */
    public abstract static class AdAuction extends AuctionData {
        private final boolean hasAd;
        private final JSONObject auction;
        private final String markup;

        protected AdAuction(TrackingUrls trackingUrls, double pricingValue, boolean hasAd, JSONObject auction, AuctionType type,
                            String markup, Map<String, String> headers, Long sessionTimeout, long timestamp) {
            super(type, pricingValue, trackingUrls, headers, sessionTimeout, timestamp);
            this.hasAd = hasAd;
            this.auction = auction;
            this.markup = markup;
        }

        @Override
        public String getMarkup() {
            return markup;
        }

        @Override
        public Validation validate() {
            // Subclasses run their own check before this one, so for a DTX answer the
            // missing-markup message wins over this one.
            if (!hasAd || auction == null) {
                return new Validation(false, "The " + getType() + " response has no ad");
            }
            return super.validate();
        }
    }

    /** A fill of the exchange (DTX). */
    public static final class DtxAuction extends AdAuction {
        public DtxAuction(TrackingUrls trackingUrls, String advertiserDomain, String creativeId, String campaignId, String adNetwork,
                          double pricingValue, boolean hasAd, JSONObject auction, AuctionType type, String markup,
                          Map<String, String> headers, Long sessionTimeout, long timestamp) {
            super(trackingUrls, pricingValue, hasAd, auction, type, markup, headers, sessionTimeout, timestamp);
        }

        @Override
        public Validation validate() {
            String markup = getMarkup();
            if (markup == null || markup.isEmpty()) {
                return new Validation(false, "The exchange response has no markup");
            }
            return super.validate();
        }
    }

    /** A programmatic fill: a network renders the markup (the "pmn" object names it). */
    public static final class PmnAuction extends AdAuction {
        private final JSONObject pmn;

        public PmnAuction(TrackingUrls trackingUrls, JSONObject pmn, double pricingValue, boolean hasAd, JSONObject auction,
                          AuctionType type, String markup, Map<String, String> headers, Long sessionTimeout, long timestamp) {
            super(trackingUrls, pricingValue, hasAd, auction, type, markup, headers, sessionTimeout, timestamp);
            this.pmn = pmn;
        }

        @Override
        public JSONObject getPmnJson() {
            return pmn;
        }

        @Override
        public Validation validate() {
            // An empty pmn object counts as missing.
            if (pmn == null || pmn.length() == 0) {
                return new Validation(false, "The programmatic response has no pmn object");
            }
            return super.validate();
        }
    }

    /** The auction's answer that the mediation (waterfall) winner is to be shown. */
    public static final class TmnAuction extends AuctionData {
        public TmnAuction(TrackingUrls trackingUrls, double pricingValue, AuctionType type, Map<String, String> headers,
                          Long sessionTimeout, long timestamp) {
            super(type, pricingValue, trackingUrls, headers, sessionTimeout, timestamp);
        }
    }

    /** An answer without a usable kind. */
    public static final class EmptyAuction extends AuctionData {
        public EmptyAuction(long timestamp) {
            // No headers and no timeout, so the duration is 0 and every header getter returns
            // null.
            super(AuctionType.UNKNOWN, 0.0, TrackingUrls.NO_TRACKING, null, null, timestamp);
        }
    }

    /** A show's pricing without an auction behind it (a waterfall fill): only its time. */
    public static final class TimestampedPricing extends AuctionData {
        public TimestampedPricing(long timestamp) {
            super(AuctionType.UNKNOWN, 0.0, TrackingUrls.NO_TRACKING, null, null, timestamp);
        }
    }
}
