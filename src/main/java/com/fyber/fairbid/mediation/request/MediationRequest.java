package com.fyber.fairbid.mediation.request;

import com.fyber.fairbid.ads.banner.internal.InternalBannerOptions;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.internal.Constants;

import java.util.UUID;
import java.util.concurrent.Executor;

/**
 * One request for an ad of a placement, with what the request's path learns about it on the way.
 */
public class MediationRequest {
    private final Constants.AdType adType;
    private final int placementId;
    private final String requestId;
    private final long timeStartedAt;
    /**
     * Each object gets its own unset future here. The copy constructor does not share it, so a
     * copy's stored result and listeners are separate.
     */
    private final SettableFuture<Boolean> impressionStoreUpdated = SettableFuture.create();

    private String mediationSessionId;
    private InternalBannerOptions internalBannerOptions;
    private Integer bannerRefreshInterval;
    private Integer bannerRefreshLimit;
    private Integer adUnitId;
    private boolean testSuiteRequest;
    private boolean autoRequest;
    private boolean fastFirstRequest;
    private boolean refresh;
    /**
     * Volatile so a cancel set on one thread is seen by the threads working on the request.
     */
    private volatile boolean cancelled;

    public MediationRequest(Constants.AdType adType, int placementId) {
        this.adType = adType;
        this.placementId = placementId;
        // A new random id for each new request. The copy constructor keeps it, so a request and
        // its copies share one id.
        this.requestId = UUID.randomUUID().toString();
        // Wall-clock time, so a time elapsed from it can jump when the device clock is changed.
        this.timeStartedAt = System.currentTimeMillis();
    }

    /** A copy of the request, same ids and settings, with its own impression-store state. */
    public MediationRequest(MediationRequest other) {
        this.adType = other.adType;
        this.placementId = other.placementId;
        this.requestId = other.requestId;
        this.timeStartedAt = other.timeStartedAt;
        this.mediationSessionId = other.mediationSessionId;
        // The banner options object is shared between the copies, not duplicated.
        this.internalBannerOptions = other.internalBannerOptions;
        this.bannerRefreshInterval = other.bannerRefreshInterval;
        this.bannerRefreshLimit = other.bannerRefreshLimit;
        this.adUnitId = other.adUnitId;
        this.testSuiteRequest = other.testSuiteRequest;
        this.autoRequest = other.autoRequest;
        this.fastFirstRequest = other.fastFirstRequest;
        this.refresh = other.refresh;
        // Taken at copy time: cancelling either request later does not cancel the other.
        this.cancelled = other.cancelled;
    }

    public Constants.AdType getAdType() {
        return adType;
    }

    public int getPlacementId() {
        return placementId;
    }

    public String getRequestId() {
        return requestId;
    }

    public long getTimeStartedAt() {
        return timeStartedAt;
    }

    public String getMediationSessionId() {
        return mediationSessionId;
    }

    public void setMediationSessionId(String mediationSessionId) {
        this.mediationSessionId = mediationSessionId;
    }

    public InternalBannerOptions getInternalBannerOptions() {
        return internalBannerOptions;
    }

    public void setInternalBannerOptions(InternalBannerOptions internalBannerOptions) {
        this.internalBannerOptions = internalBannerOptions;
    }

    /** Seconds between banner refreshes, or null when not a refreshing banner. */
    public Integer getBannerRefreshInterval() {
        return bannerRefreshInterval;
    }

    public void setBannerRefreshInterval(Integer bannerRefreshInterval) {
        this.bannerRefreshInterval = bannerRefreshInterval;
    }

    /** How many refreshes without a fill a banner may have. */
    public Integer getBannerRefreshLimit() {
        return bannerRefreshLimit;
    }

    public void setBannerRefreshLimit(Integer bannerRefreshLimit) {
        this.bannerRefreshLimit = bannerRefreshLimit;
    }

    /** The ad unit the request must use (Test Suite), or null for the placement's own. */
    public Integer getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(Integer adUnitId) {
        this.adUnitId = adUnitId;
    }

    public boolean isTestSuiteRequest() {
        return testSuiteRequest;
    }

    /** Marks the request as made from the Test Suite's screens. */
    public void setTestSuiteRequest() {
        // One-way: nothing in the class clears the flag.
        this.testSuiteRequest = true;
    }

    public boolean isAutoRequest() {
        return autoRequest;
    }

    /** Marks the request as made by auto-requesting, not by the app. */
    public void setAutoRequest() {
        // One-way: nothing in the class clears the flag.
        this.autoRequest = true;
    }

    public boolean isFastFirstRequest() {
        return fastFirstRequest;
    }

    /** Whether the request refreshes a banner that is showing. */
    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /** Records whether the shown impression was stored; the listeners are told once. */
    public void setImpressionStoreUpdated(boolean stored) {
        impressionStoreUpdated.set(stored);
    }

    public void addImpressionStoreUpdatedListener(SettableFuture.Listener<Boolean> listener, Executor executor) {
        impressionStoreUpdated.addListener(listener, executor);
    }

    @Override
    public String toString() {
        return "MediationRequest{adType=" + adType + ", placementId=" + placementId + ", requestId='" + requestId + "'}";
    }
}
