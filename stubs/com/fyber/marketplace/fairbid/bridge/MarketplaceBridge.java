// Stand-in for the exchange SDK's bridge to the mediation SDK (com.fyber.marketplace.fairbid.bridge):
// the auction parameters of a placement, read from the app's context, and the user agent of the
// exchange's requests. It loads the banner or interstitial of an auction answer as the rewarded
// bridge it extends loads rewarded ads.
package com.fyber.marketplace.fairbid.bridge;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import com.fyber.marketplace.auction.params.MarketplaceAuctionParameters;
import com.fyber.marketplace.core.ads.AdLoadListener;

import org.json.JSONObject;

import java.util.Locale;
import java.util.Map;

public class MarketplaceBridge extends com.fyber.marketplace.sdk.ads.MarketplaceBridge {
    private final Context context;

    public MarketplaceBridge(Context context) {
        this.context = context;
    }

    public MarketplaceAuctionParameters getAuctionParameters(String placementId) {
        String appVersion;
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            appVersion = null;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new MarketplaceAuctionParameters(context.getPackageName(), appVersion, metrics.widthPixels,
                metrics.heightPixels, Locale.getDefault().getLanguage(), Build.MODEL);
    }

    public String getUserAgent() {
        return "Marketplace/standin (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    public void loadInterstitial(String placementId, JSONObject auctionResponse, Map<String, String> headers,
                                 AdLoadListener listener) {
        load(placementId, auctionResponse, markup -> listener.onAdLoaded(
                new com.fyber.marketplace.core.ads.MarketplaceInterstitialAd(markup)), listener::onAdLoadFailed);
    }

    public void loadBannerAd(String placementId, JSONObject auctionResponse, Map<String, String> headers,
                             com.fyber.marketplace.sdk.ads.AdLoadListener listener) {
        load(placementId, auctionResponse, markup -> listener.onAdLoaded(
                new com.fyber.marketplace.sdk.ads.MarketplaceBannerAd(markup)), listener::onAdLoadFailed);
    }
}
