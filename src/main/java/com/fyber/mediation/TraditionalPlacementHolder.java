/*
 * Binds a placement view model to a row view and keeps references to its request and show buttons,
 * its label and its status view. Each view remembers its current holder through a tag, so binding
 * a new holder first unbinds the old one and clears that holder's view references. After binding,
 * the request button is reset to enabled, subclasses wire themselves up in onBind, and they draw
 * the state in renderViewModel.
 */
package com.fyber.mediation;

import android.view.View;

import com.fyber.fairbid.sdk.R;

public abstract class TraditionalPlacementHolder<VM extends CachedAdStateObservable> {
    public final VM viewModel;
    public View rootView;
    public View requestButton;
    public View showButton;
    public View requestLabel;
    public View instanceStatus;

    public TraditionalPlacementHolder(VM vm) {
        this.viewModel = vm;
    }

    /**
     * Sets the background drawable and the enabled flag together, so the button's look always
     * matches whether it responds to taps.
     */
    public static void setButtonEnabled(View view, boolean z) {
        if (z) {
            view.setBackgroundResource(R.drawable.fb_ts_button_background_default);
            view.setEnabled(true);
            return;
        }
        view.setBackgroundResource(R.drawable.fb_ts_button_background_disabled);
        view.setEnabled(false);
    }

    public final void bind(View view) {
        // Detach the holder previously bound to this view, if any
        TraditionalPlacementHolder traditionalPlacementHolder = (TraditionalPlacementHolder) view.getTag(R.id.fb_ts_traditional_placement_holder_key);
        // When the same holder is bound again, this step is skipped and the holder simply
        // refreshes its own references.
        if (traditionalPlacementHolder != null && traditionalPlacementHolder != this) {
            traditionalPlacementHolder.onUnbind();
            traditionalPlacementHolder.rootView = null;
            traditionalPlacementHolder.requestButton = null;
            traditionalPlacementHolder.showButton = null;
            traditionalPlacementHolder.requestLabel = null;
            traditionalPlacementHolder.instanceStatus = null;
        }
        this.rootView = view;
        // The layout must contain these ids; a missing request or show view makes the
        // content-description lines below throw.
        this.requestButton = view.findViewById(R.id.request);
        this.showButton = view.findViewById(R.id.show);
        this.requestLabel = view.findViewById(R.id.request_label);
        this.instanceStatus = view.findViewById(R.id.instance_status);
        // The descriptions take the form "<network name> request button" and "<network name> show
        // button".
        this.requestButton.setContentDescription(this.viewModel.placementData.networkName + " request button");
        this.showButton.setContentDescription(this.viewModel.placementData.networkName + " show button");
        // The tag lets a later bind to this view find this holder and detach it.
        view.setTag(R.id.fb_ts_traditional_placement_holder_key, this);
        onBind();
        // The request button starts enabled on every bind, even after onBind has run;
        // renderViewModel runs last and may change that.
        this.requestButton.setEnabled(true);
        this.requestButton.setBackgroundResource(R.drawable.fb_ts_button_background_default);
        renderViewModel(this.viewModel);
    }

    public abstract void onBind();

    public abstract void renderViewModel(VM vm);

    public void onUnbind() {
    }
}
