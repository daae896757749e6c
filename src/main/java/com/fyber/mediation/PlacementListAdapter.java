/*
 * Feeds a list of placements into list rows. Each row inflates a banner or full-screen layout by
 * view type and is bound to a presenter. getDataAt creates that presenter on first use and caches
 * it by placement metadata, and bindView fills the icon, type label and name from it. Callers
 * replace placements, rowPresenters and showActions. rowPresenters must be mutable before
 * getDataAt meets an uncached placement, because that call stores new presenters in it.
 */
package com.fyber.mediation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.sdk.R;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * List adapter for placement rows. Banner rows use view type 2 and every other ad type uses view
 * type 1, so getViewTypeCount() is 3 to keep both types within range.
 */
public final class PlacementListAdapter extends ViewInflatingAdapter {
    /**
     * The row source: a position in this list is both the adapter position and the item id.
     */
    public List<CachedAdStateObservable> placements = Collections.emptyList();
    /**
     * Presenter cache keyed by placement metadata, so a row keeps the same presenter across
     * repeated getDataAt calls.
     */
    public Map<PlacementMetadata, TraditionalPlacementHolder<? extends CachedAdStateObservable>> rowPresenters = Collections.emptyMap();
    /**
     * When false, rows hide their action area and presenters are never bound to views.
     */
    public boolean showActions = false;

    public PlacementListAdapter(LayoutInflater layoutInflater) {
        super(layoutInflater);
    }

    @Override
    public final View createView(LayoutInflater layoutInflater, int viewType, ViewGroup viewGroup) {
        // View type 1 gives the full-screen row, 2 gives the banner row, and any other value
        // returns null.
        if (viewType != 1) {
            if (viewType != 2) {
                return null;
            } else {
                return layoutInflater.inflate(R.layout.fb_row_banner_placement, viewGroup, false);
            }
        }
        return layoutInflater.inflate(R.layout.fb_row_full_screen_placement, viewGroup, false);
    }

    @Override
    public final Object getDataAt(int i) {
        CachedAdStateObservable cachedAdStateObservable = this.placements.get(i);
        PlacementMetadata placementData = cachedAdStateObservable.placementData;
        TraditionalPlacementHolder presenter = this.rowPresenters.get(placementData);
        // On the first request for a placement, a BannerPresenter is created for banners and an
        // ObservableButtonsBinder otherwise. The casts require the observable's class to match its
        // metadata type.
        if (presenter == null) {
            presenter = placementData.type == Constants.AdType.BANNER ? new BannerPresenter((BannerAd) cachedAdStateObservable) : new ObservableButtonsBinder((FullscreenAdController) cachedAdStateObservable);
            this.rowPresenters.put(placementData, presenter);
        }
        return presenter;
    }

    @Override
    public final int getItemViewType(int i) {
        // Must agree with createView and getDataAt: BANNER maps to 2 and every other type maps to
        // 1.
        return this.placements.get(i).placementData.type == Constants.AdType.BANNER ? 2 : 1;
    }

    @Override
    public final void bindView(View view, Object item) {
        TraditionalPlacementHolder traditionalPlacementHolder = (TraditionalPlacementHolder) item;
        PlacementMetadata placementData = traditionalPlacementHolder.viewModel.placementData;
        ImageView imageView = (ImageView) view.findViewById(R.id.placement_icon);
        TextView textView = (TextView) view.findViewById(R.id.placement_type);
        switch (placementData.type) {
            case BANNER:
                imageView.setImageResource(R.drawable.fb_ic_banner);
                // The banner label fills its format string with "MREC" for MREC placements and
                // "SMART" otherwise.
                textView.setText(view.getResources().getString(R.string.fb_ts_network_placement_type_banner, placementData.placement.isMrec() ? "MREC" : "SMART"));
                break;
            case INTERSTITIAL:
                imageView.setImageResource(R.drawable.fb_ic_interstitial);
                textView.setText(R.string.fb_ts_network_placement_type_interstitial);
                break;
            case REWARDED:
                imageView.setImageResource(R.drawable.fb_ic_rewarded);
                textView.setText(R.string.fb_ts_network_placement_type_rewarded);
                break;
        }
        ((TextView) view.findViewById(R.id.placement_name)).setText(placementData.instanceId);
        if (this.showActions) {
            // The presenter is bound only when actions are shown.
            view.findViewById(R.id.placement_actions).setVisibility(View.VISIBLE);
            traditionalPlacementHolder.bind(view);
            return;
        }
        // Hidden actions take no layout space and the presenter is not bound.
        view.findViewById(R.id.placement_actions).setVisibility(View.GONE);
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.placements.size();
    }

    @Override
    public final long getItemId(int i) {
        // The position is the id, so ids follow positions and change if placements is replaced
        // with a reordered list.
        return i;
    }

    @Override
    public final int getViewTypeCount() {
        return 3;
    }
}
