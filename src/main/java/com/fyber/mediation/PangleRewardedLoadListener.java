/*
 * Relays Pangle rewarded-ad load outcomes to its adapter. A loaded ad is stored on the adapter,
 * which then completes its fetch future with itself as the displayable result. A load error code
 * is mapped and reported through the adapter.
 */
package com.fyber.mediation;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

import kotlin.jvm.internal.Intrinsics;

public final class PangleRewardedLoadListener implements PAGRewardedAdLoadListener {
    public final PangleRewardedAdapter pangleRewardedAdapter;

    public PangleRewardedLoadListener(@NonNull PangleRewardedAdapter pangleRewardedAdapter) {
        Intrinsics.checkNotNullParameter(pangleRewardedAdapter, "pangleRewardedAdapter");
        this.pangleRewardedAdapter = pangleRewardedAdapter;
    }

    @Override
    public final void onAdLoaded(@NonNull PAGRewardedAd pAGRewardedAd) {
        Intrinsics.checkNotNullParameter(pAGRewardedAd, "rewardedAd");
        PangleRewardedAdapter pangleRewardedAdapter = this.pangleRewardedAdapter;
        pangleRewardedAdapter.getClass();
        Intrinsics.checkNotNullParameter(pAGRewardedAd, "ad");
        // The ad is stored before the future is completed, so any code that reacts to the fetch
        // result already finds pangleAd set.
        pangleRewardedAdapter.pangleAd = !(pAGRewardedAd instanceof PAGRewardedAd) ? null : pAGRewardedAd;
        pangleRewardedAdapter.adResultFuture.set(new DisplayableFetchResult(pangleRewardedAdapter));
    }

    @Override
    public final void onError(int i, String str) {
        Intrinsics.checkNotNullParameter(str, "message");
        // The message is null-checked but not passed on; only the numeric code, mapped by
        // PangleErrorMapper, decides the reported error.
        this.pangleRewardedAdapter.reportLoadError(PangleErrorMapper.fromErrorCode(i));
    }
}
