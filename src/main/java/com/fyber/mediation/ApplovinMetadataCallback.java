package com.fyber.mediation;

import com.fyber.fairbid.adtransparency.common.MissingMetadataException;
import com.fyber.fairbid.adtransparency.interceptors.MetadataReport;
import com.fyber.fairbid.adtransparency.interceptors.MetadataStore;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.internal.Logger;

import kotlin.o;
import kotlin.p;

public final class ApplovinMetadataCallback implements MetadataStore.MetadataCallback {

    public final AppLovinRewardedAdapter rewardedAd;

    public ApplovinMetadataCallback(AppLovinRewardedAdapter rewardedAd) {
        this.rewardedAd = rewardedAd;
    }

    @Override
    public final void onError(MissingMetadataException error) {
        Logger.debug("ApplovinRewardedCachedAd - " + error);
        SettableFuture<o<MetadataReport>> settableFuture = this.rewardedAd.adDisplay.reportAdMetadataListener;
        Object failure = p.a(error);
        o.b(failure);
        settableFuture.set(o.a(failure));
    }

    @Override
    public final void onSuccess(MetadataReport adMetadata) {
        SettableFuture<o<MetadataReport>> settableFuture = this.rewardedAd.adDisplay.reportAdMetadataListener;
        o.b(adMetadata);
        settableFuture.set(o.a(adMetadata));
    }
}
