/*
 * Helpers over FetchOptions. One builds a display name for the requested ad type. The other finds
 * the NetworkModel in the placement's ad units that matches the options' network name, ad type and
 * instance id.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.banner.BannerSize;
import com.fyber.fairbid.ads.banner.internal.InternalBannerOptions;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.sdk.placements.Placement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class FetchOptionsExtensionsKt {

    /**
     * A banner whose internal options specify BannerSize.MREC is named "MREC". A banner with no
     * internal options or another size, and every other ad type, uses the ad type's toString().
     */
    public static final String getAdTypeName(final FetchOptions fetchOptions) {
        final String adTypeName;
        switch (fetchOptions.getAdType()) {
            case BANNER:
                final InternalBannerOptions internalBannerOptions = fetchOptions.getInternalBannerOptions();
                final BannerSize bannerSize = internalBannerOptions != null ?
                        internalBannerOptions.getBannerSize() :
                        null;
                adTypeName = bannerSize == BannerSize.MREC
                        ? "MREC"
                        : fetchOptions.getAdType().toString();
                break;
            default:
                adTypeName = fetchOptions.getAdType().toString();
        }
        return adTypeName;
    }

    public static final NetworkModel findNetworkModel(FetchOptions fetchOptions) {
        Placement placement = fetchOptions.getPlacement();
        // The dummy placement is treated as having no placement, so the lookup returns null
        // without scanning any ad units.
        if (Intrinsics.areEqual(placement, Placement.DUMMY_PLACEMENT)) {
            placement = null;
        }

        final Iterable adUnits;
        if (placement != null) {
            adUnits = placement.getAdUnits();
        } else {
            return null;
        }

        // The network models of all ad units are flattened into one list in ad-unit order, so when
        // a match appears in several units the first one found wins.
        final List networkModels = new ArrayList();
        final Iterator iterator = adUnits.iterator();
        while (iterator.hasNext()) {
            CollectionsKt.addAll(networkModels, ((MediationSettings) iterator.next()).networkModels);
        }
        final Iterator iterator2 = networkModels.iterator();

        while (true) {
            if (!iterator2.hasNext())
                return null;
            final Object element = iterator2.next();
            final NetworkModel networkModel = (NetworkModel) element;
            // A model matches only when name, ad type and instance id all equal the options'
            // values; areEqual treats two nulls as equal. If no model matches, the loop ends by
            // returning null.
            final boolean isSameNetworkAndInstance = Intrinsics.areEqual(networkModel.getName(), fetchOptions.getNetworkName()) &&
                    networkModel.adType == fetchOptions.getAdType() &&
                    Intrinsics.areEqual(networkModel.getInstanceId(), fetchOptions.getNetworkInstanceId());
            if (isSameNetworkAndInstance)
                return (NetworkModel) element;
        }
    }

}
