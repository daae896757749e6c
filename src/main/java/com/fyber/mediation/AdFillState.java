/*
 * Records the outcome of one placement request: the placement, its ad unit settings, the mediation
 * request, start and end times, and the optional audit, auction, exchange-fallback, network-result
 * and winner states. Only placement, ad unit and mediation request are required; every other value
 * may be null. The mask constructor forwards to the full one. The accessors answer
 * PlacementRequestResult queries straight from the stored fields. Three answers are derived: fill
 * (a successful network fetch), the cooldown end (computed once, lazily, from the end time and the
 * configured seconds), and auction data (picked by winner kind, else a timestamp at the end time).
 */
package com.fyber.mediation;

import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.placements.WaterfallAuditResult;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AdFillState implements PlacementRequestResult {
    public final long requestTime;
    public final WaterfallAuditResult auditResult;
    public final AuctionResponse auctionResponse;
    public final ExchangeFallback exchangeFallback;
    public final RequestWinnerState winnerState;
    public final RequestWinnerState secondaryWinnerState;
    public final MediationRequest mediationRequest;
    public final Placement placement;
    public final MediationSettings adUnit;
    /**
     * Holds the cooldown end as a Long. It is computed on first access by CooldownCalculator and
     * reused afterwards, so later changes to the configuration do not move it.
     */
    public final Lazy cooldownTime = LazyKt.lazy(new CooldownCalculator());
    public final NetworkResult networkResult;
    public final long endTime;

    public AdFillState(Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, long requestTime, long endTime, WaterfallAuditResult auditResult, AuctionResponse auctionResponse, ExchangeFallback exchangeFallback, NetworkResult networkResult, RequestWinnerState requestWinnerState, int i) {
        // Bits 32, 64, 128, 256 and 512 of the mask null out the audit, auction response, exchange
        // fallback, network result and winner arguments; the secondary winner is always null here.
        this(placement, adUnit, mediationRequest, requestTime, endTime, (i & 32) != 0 ? null : auditResult, (i & 64) != 0 ? null : auctionResponse, (i & 128) != 0 ? null : exchangeFallback, (i & 256) != 0 ? null : networkResult, (i & 512) != 0 ? null : requestWinnerState, null);
    }

    @Override
    public final MediationRequest getMediationRequest() {
        return this.mediationRequest;
    }

    // Computes the end of the fill cooldown, in milliseconds
    public final class CooldownCalculator extends Lambda implements Function0 {
        @Override
        public final Object invoke() {
            AdFillState adFill = AdFillState.this;
            long endTime = adFill.endTime;
            // Reads fill_cooldown_time in seconds, defaulting to 120. It is widened to long before
            // the multiply, so large values cannot overflow int. Example: endTime 1,000,000 with
            // the default gives 1,000,000 + 120 × 1000 = 1,120,000.
            return Long.valueOf((((long) ((Number) adFill.adUnit.configuration.get$fairbid_sdk_release("fill_cooldown_time", 120)).intValue()) * 1000) + endTime);
        }

        public CooldownCalculator() {
            super(0);
        }
    }

    /**
     * Only placement, adUnit and mediationRequest are null-checked. The audit, auction, fallback,
     * network and both winner states are stored as given and may be null.
     */
    public AdFillState(Placement placement, MediationSettings adUnit, MediationRequest mediationRequest, long requestTime, long endTime, WaterfallAuditResult auditResult, AuctionResponse auctionResponse, ExchangeFallback exchangeFallback, NetworkResult networkResult, RequestWinnerState requestWinnerState, RequestWinnerState requestWinnerState2) {
        Intrinsics.checkNotNullParameter(placement, "placement");
        Intrinsics.checkNotNullParameter(adUnit, "adUnit");
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        this.placement = placement;
        this.adUnit = adUnit;
        this.mediationRequest = mediationRequest;
        this.requestTime = requestTime;
        this.endTime = endTime;
        this.auditResult = auditResult;
        this.auctionResponse = auctionResponse;
        this.exchangeFallback = exchangeFallback;
        this.networkResult = networkResult;
        this.winnerState = requestWinnerState;
        this.secondaryWinnerState = requestWinnerState2;
    }

    @Override
    public final AuctionResponse getAuctionResponse() {
        return this.auctionResponse;
    }

    @Override
    public final boolean isInCooldown(long j) {
        ValueProvider provider = this.adUnit.configuration;
        Integer integer = 120;
        // The configured seconds are read twice, once for the message and once as the log
        // argument. Neither read affects the result, which uses the cached cooldownTime.
        Logger.debug("Cooldown time = " + ((Number) provider.get$fairbid_sdk_release("fill_cooldown_time", integer)).intValue() + " s", Long.valueOf(((Number) this.adUnit.configuration.get$fairbid_sdk_release("fill_cooldown_time", integer)).intValue()));
        // The bound is inclusive. With a cooldown end of 1,120,000, a time j of 1,120,000 is still
        // in cooldown and 1,120,001 is not. j must use the same clock and unit as endTime.
        return j <= ((Number) this.cooldownTime.getValue()).longValue();
    }

    @Override
    public final long getRequestTime() {
        return this.requestTime;
    }

    @Override
    public final WaterfallAuditResult getAuditResult() {
        return this.auditResult;
    }

    @Override
    public final Constants.AdType getAdType() {
        return this.placement.getAdType();
    }

    @Override
    public final MediationSettings getAdUnit() {
        return this.adUnit;
    }

    @Override
    public final boolean isFilled() {
        // Filled means a network result exists and its fetch result reports success. A null
        // result, or a failed fetch, gives false.
        NetworkResult networkResult = this.networkResult;
        NetworkResult networkResult2 = null;
        if (networkResult == null) {
            networkResult = null;
        } else if (!networkResult.getFetchResult().isSuccess()) {
            networkResult = null;
        }
        if (networkResult != null) {
            networkResult2 = networkResult;
        }
        return networkResult2 != null;
    }

    @Override
    public final int getPlacementId() {
        return this.placement.getId();
    }

    @Override
    public final long getEndTime() {
        return this.endTime;
    }

    @Override
    public final NetworkResult getNetworkResult() {
        return this.networkResult;
    }

    @Override
    public final Placement getPlacement() {
        return this.placement;
    }

    @Override
    public final AuctionData getAuctionData() {
        AuctionData auctionData;
        RequestWinnerState requestWinnerState = this.winnerState;
        boolean z = false;
        // Exchange fallback winners take auction data from the exchange fallback's auction result.
        if (requestWinnerState instanceof RequestWinnerState.ExchangeFallback) {
            ExchangeFallback exchangeFallback = this.exchangeFallback;
            if (exchangeFallback != null) {
                DtxResponse response = exchangeFallback.getDtxResponse();
                if (response != null) {
                    auctionData = response.auctionData;
                } else {
                    auctionData = null;
                }
            } else {
                auctionData = null;
            }
        } else {
            // Auction winners (exchange, programmatic or the mediation winner it chose) take auction
            // data from the auction response options; mediation fallbacks have none.
            if ((requestWinnerState instanceof RequestWinnerState.Defaults) || (requestWinnerState instanceof RequestWinnerState.MediationDefaults)) {
                z = true;
            }
            if (z) {
                AuctionResponse auctionResponse = this.auctionResponse;
                if (auctionResponse != null) {
                    auctionData = auctionResponse.getOptions();
                } else {
                    auctionData = null;
                }
            } else if (!(requestWinnerState instanceof RequestWinnerState.MediationFallback ? true : requestWinnerState instanceof RequestWinnerState.WaterfallAfterExchange) && requestWinnerState != null) {
                throw new NoWhenBranchMatchedException();
            } else {
                auctionData = null;
            }
        }
        // Whenever no auction data was found, including a null winner, the result is a
        // TimestampedPricing stamped with endTime, so this method never returns null.
        if (auctionData == null) {
            auctionData = new AuctionData.TimestampedPricing(this.endTime);
        }
        return auctionData;
    }

    @Override
    public final ExchangeFallback getExchangeFallback() {
        return this.exchangeFallback;
    }

    @Override
    public final int getTimeoutSeconds() {
        return this.adUnit.timeoutSeconds;
    }

    @Override
    public final RequestWinnerState getSecondaryWinnerState() {
        return this.secondaryWinnerState;
    }

    @Override
    public final RequestWinnerState getWinnerState() {
        return this.winnerState;
    }
}
