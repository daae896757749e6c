// Stand-in for the ironSource SDK (demand-only API): only what the mediation SDK's ironSource
// adapter calls. Loads answer on the main looper: a fill for a non-empty instance id, error 509
// (no fill) for an empty one; a shown ad plays opened, clicked, (rewarded,) closed.
package com.ironsource.mediationsdk.demandOnly;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.ISBannerSize;

/** The banner's container; it holds the banner view once one has loaded, and its listener. */
public class ISDemandOnlyBannerLayout extends FrameLayout {
    public final ISBannerSize size;
    private ISDemandOnlyBannerListener listener;

    public ISDemandOnlyBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        this.size = size;
    }

    public View getBannerView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    public void setBannerDemandOnlyListener(ISDemandOnlyBannerListener listener) {
        this.listener = listener;
    }

    public ISDemandOnlyBannerListener getBannerDemandOnlyListener() {
        return listener;
    }
}
