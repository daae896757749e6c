// Stand-in for the exchange SDK's bridge to the mediation SDK (com.fyber.marketplace.fairbid.bridge):
// the auction parameters of a placement, read from the app's context, and the user agent of the
// exchange's requests.
package com.fyber.marketplace.fairbid.bridge;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import com.fyber.marketplace.auction.params.MarketplaceAuctionParameters;

import java.util.Locale;

public class MarketplaceBridge {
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
}
