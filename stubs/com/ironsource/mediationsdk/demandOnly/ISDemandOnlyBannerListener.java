// Stand-in for the ironSource SDK (demand-only API): only what the mediation SDK's ironSource
// adapter calls. Loads answer on the main looper: a fill for a non-empty instance id, error 509
// (no fill) for an empty one; a shown ad plays opened, clicked, (rewarded,) closed.
package com.ironsource.mediationsdk.demandOnly;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface ISDemandOnlyBannerListener {
    void onBannerAdLoaded(String instanceId);

    void onBannerAdLoadFailed(String instanceId, IronSourceError error);

    void onBannerAdClicked(String instanceId);
}
