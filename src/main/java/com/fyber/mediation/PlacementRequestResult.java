package com.fyber.mediation;

import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.placements.WaterfallAuditResult;

/**
 * The outcome of a placement request: what won (and how), the waterfall and auction behind it,
 * and the exchange fallback.
 */
public interface PlacementRequestResult {

    /**
     * How the request's winner was found: a kind of winner, or a fallback from one path to another
     * (fallback true, with the path's name and the reason, an auction type).
     */
    abstract class RequestWinnerState {
        public final String description;
        public final Boolean fallback;
        public final String fallbackName;
        public final AuctionType fallbackReason;

        /**
         * Non-fallback states pass false and a null name; Auction still fills fallbackReason with
         * its type.
         */
        protected RequestWinnerState(String description, Boolean fallback, String fallbackName, AuctionType fallbackReason) {
            this.description = description;
            this.fallback = fallback;
            this.fallbackName = fallbackName;
            this.fallbackReason = fallbackReason;
        }

        @Override
        public String toString() {
            // States print only their description, so AuctionWinner and Auction both print
            // "auction".
            return description;
        }

        /**
         * These kinds build a new object on each construction, so compare states by class, not
         * identity. Only MediationDefaults and Defaults are singletons.
         */
        public static final class ExchangeWinner extends RequestWinnerState {
            public ExchangeWinner() {
                super("exchange", Boolean.FALSE, null, null);
            }
        }

        public static final class AuctionWinner extends RequestWinnerState {
            public AuctionWinner() {
                super("auction", Boolean.FALSE, null, null);
            }
        }

        public static final class WaterfallWinner extends RequestWinnerState {
            public WaterfallWinner() {
                super("waterfall", Boolean.FALSE, null, null);
            }
        }

        public static final class ProgrammaticWinner extends RequestWinnerState {
            public ProgrammaticWinner() {
                super("programmatic", Boolean.FALSE, null, null);
            }
        }

        public static final class ExternalWinner extends RequestWinnerState {
            public ExternalWinner() {
                super("external", Boolean.FALSE, null, null);
            }
        }

        public static final class NoWinner extends RequestWinnerState {
            public NoWinner() {
                super("no winner", Boolean.FALSE, null, null);
            }
        }

        public static final class Empty extends RequestWinnerState {
            public Empty() {
                super("empty", Boolean.FALSE, null, null);
            }
        }

        /** The auction's own answer, of the given type. */
        public static final class Auction extends RequestWinnerState {
            public Auction(AuctionType auctionType) {
                // Not a fallback, yet the auction type is kept in fallbackReason.
                super("auction", Boolean.FALSE, null, auctionType);
            }
        }

        /** Fell back to the exchange fallback's fill. */
        public static final class ExchangeFallback extends RequestWinnerState {
            public ExchangeFallback(AuctionType reason) {
                // The fallback name is always "exchange"; the reason comes from the caller.
                super("exchange fallback", Boolean.TRUE, "exchange", reason);
            }
        }

        /** Fell back to the waterfall because the exchange fill could not be used. */
        public static final class WaterfallAfterExchange extends RequestWinnerState {
            public WaterfallAfterExchange() {
                // The reason is always EXCHANGE.
                super("waterfall after exchange", Boolean.TRUE, "waterfall", AuctionType.EXCHANGE);
            }
        }

        /** Fell back to the mediation (waterfall) winner. */
        public static final class MediationFallback extends RequestWinnerState {
            public MediationFallback(AuctionType reason) {
                // Shares the fallback name "waterfall" with WaterfallAfterExchange; only the
                // description and reason tell them apart.
                super("mediation fallback", Boolean.TRUE, "waterfall", reason);
            }
        }

        /** The mediation winner, with no auction involved. */
        public static final class MediationDefaults extends RequestWinnerState {
            public static final MediationDefaults INSTANCE = new MediationDefaults();

            /**
             * The constructor is private; use INSTANCE.
             */
            private MediationDefaults() {
                super("mediation", Boolean.FALSE, null, null);
            }
        }

        /** No winner and no fallback. */
        public static final class Defaults extends RequestWinnerState {
            public static final Defaults INSTANCE = new Defaults();

            private Defaults() {
                super("defaults", Boolean.FALSE, null, null);
            }
        }
    }

    MediationRequest getMediationRequest();

    /** The auction's answer, if an auction ran. */
    AuctionResponse getAuctionResponse();

    /** Whether the fill is still within its fill cooldown at the time, in ms. */
    boolean isInCooldown(long now);

    long getRequestTime();

    WaterfallAuditResult getAuditResult();

    Constants.AdType getAdType();

    MediationSettings getAdUnit();

    boolean isFilled();

    int getPlacementId();

    long getEndTime();

    /** The winner. */
    NetworkResult getNetworkResult();

    Placement getPlacement();

    AuctionData getAuctionData();

    ExchangeFallback getExchangeFallback();

    /**
     * In seconds, unlike the millisecond now of isInCooldown.
     */
    int getTimeoutSeconds();

    /**
     * A second state kept alongside the winner state.
     */
    RequestWinnerState getSecondaryWinnerState();

    RequestWinnerState getWinnerState();
}
