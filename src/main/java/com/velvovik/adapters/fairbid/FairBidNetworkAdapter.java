/*
 * Stub network adapter registered in place of FairBid's real adapters. It declares no ad types,
 * reports itself as not on board with no credentials, activities or permissions, and its lifecycle
 * hooks do nothing. Only the network passed to the constructor carries meaning. Any fetch reaching
 * performNetworkFetch throws NotImplementedError.
 */
package com.velvovik.adapters.fairbid;

import android.content.Context;

import androidx.annotation.NonNull;

import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.Network;
import com.fyber.mediation.BaseNetworkAdapter;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public final class FairBidNetworkAdapter extends BaseNetworkAdapter {


    private final Network network;

    @Override
    public Network getNetwork() {
        return network;
    }

    public FairBidNetworkAdapter(Network net, Context context, ActivityProvider activity) {
        // An empty ad-type set is passed to the base, matching getAllAdTypeCapabilities, so the
        // stub claims no format.
        super(context, activity, net, EnumSet.noneOf(Constants.AdType.class));
        network = net;
    }

    @NonNull
    @Override
    public List<String> getActivities() {
        return new ArrayList<>();
    }

    @Override
    public int getIconResource() {
        return 0;
    }

    @NonNull
    public List<String> getPermissions() {
        return new ArrayList<>();
    }

    public boolean areCredentialsAvailable() {
        return false;
    }

    @NonNull
    public List<String> getCredentialsInfo() {
        return new ArrayList<>();
    }

    @NonNull
    public String getMinimumSupportedVersion() {
        return "0";
    }

    @NonNull
    @Override
    public String getMarketingVersion() {
        return "0";
    }

    @NonNull
    @Override
    public EnumSet<Constants.AdType> getAllAdTypeCapabilities() {
        return EnumSet.noneOf(Constants.AdType.class);
    }

    @Override
    public boolean isOnBoard() {
        // Reporting not on board tells FairBid the network's SDK is absent.
        return false;
    }

    @Override
    public void onInit() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void muteAdsOnStart(boolean mute) {
    }

    public void setGdprConsent(int consent) {
    }

    @NonNull
    @Override
    public com.fyber.fairbid.common.concurrency.SettableFuture<com.fyber.fairbid.mediation.abstr.DisplayableFetchResult> performNetworkFetch(@NonNull com.fyber.fairbid.common.lifecycle.FetchOptions p0) {
        // Every fetch routed to this adapter fails with NotImplementedError instead of returning a
        // future.
        throw new kotlin.NotImplementedError();
    }
}
