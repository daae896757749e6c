// Stand-in for the Vungle SDK (6.x API): only what the mediation SDK's Vungle adapter calls. Loads
// answer on the main looper: a fill for a non-empty placement id, error 13 (placement not found) for an
// empty one.
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface InitCallback {
    void onSuccess();

    void onError(VungleException exception);

    void onAutoCacheAdAvailable(String placementId);
}
