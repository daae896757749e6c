/*
 * Forwards Pangle rewarded-ad interaction callbacks to one PangleRewardedAdapter. Click, dismiss
 * and show become reportClick, reportClose and reportDisplay. An earned reward is logged with its
 * amount and name, and then markRewardEarned is called.
 */
package com.fyber.mediation;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener;
import com.fyber.fairbid.internal.Logger;

import kotlin.jvm.internal.Intrinsics;

public final class PangleRewardedListener implements PAGRewardedAdInteractionListener {
    public final PangleRewardedAdapter pangleRewardedAdapter;

    @Override
    public final void onAdClicked() {
        this.pangleRewardedAdapter.reportClick();
    }

    @Override
    public final void onAdDismissed() {
        this.pangleRewardedAdapter.reportClose();
    }

    @Override
    public final void onAdShowed() {
        this.pangleRewardedAdapter.reportDisplay();
    }

    /**
     * A failed reward does nothing here, so the adapter's reward state stays as it was and nothing
     * is reported.
     */
    @Override
    public final void onUserEarnedRewardFail(int i, String str) {
    }

    public PangleRewardedListener(PangleRewardedAdapter pangleRewardedAdapter) {
        Intrinsics.checkNotNullParameter(pangleRewardedAdapter, "pangleRewardedAdapter");
        this.pangleRewardedAdapter = pangleRewardedAdapter;
    }

    @Override
    public final void onUserEarnedReward(PAGRewardItem rewardItem) {
        Intrinsics.checkNotNullParameter(rewardItem, "rewardItem");
        StringBuilder sb = new StringBuilder();
        sb.append("PangleRewardedAdShowListener - ");
        sb.append("onUserEarnedReward triggered with rewardItem containing rewardAmount = ");
        sb.append(rewardItem.getRewardAmount());
        sb.append(" for ");
        sb.append(rewardItem.getRewardName());
        Logger.debug(sb.toString());
        // This runs after logging, once per onUserEarnedReward callback; the reward amount and
        // name are only logged and not passed on.
        this.pangleRewardedAdapter.markRewardEarned();
    }
}
