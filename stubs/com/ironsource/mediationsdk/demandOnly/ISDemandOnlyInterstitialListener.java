// Stand-in for the ironSource SDK (demand-only API): only what the mediation SDK's ironSource
// adapter calls. Loads answer on the main looper: a fill for a non-empty instance id, error 509
// (no fill) for an empty one; a shown ad plays opened, clicked, (rewarded,) closed.
package com.ironsource.mediationsdk.demandOnly;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface ISDemandOnlyInterstitialListener {
    void onInterstitialAdReady(String instanceId);

    void onInterstitialAdLoadFailed(String instanceId, IronSourceError error);

    void onInterstitialAdOpened(String instanceId);

    void onInterstitialAdClosed(String instanceId);

    void onInterstitialAdShowFailed(String instanceId, IronSourceError error);

    void onInterstitialAdClicked(String instanceId);
}
