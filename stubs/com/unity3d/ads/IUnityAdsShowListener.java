// Stand-in for the Unity Ads SDK: only what the mediation SDK's Unity Ads adapter calls. Loads answer
// on the main looper: a fill for a non-empty placement id, an invalid-argument error for an empty one.
package com.unity3d.ads;

public interface IUnityAdsShowListener {
    void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message);

    void onUnityAdsShowStart(String placementId);

    void onUnityAdsShowClick(String placementId);

    void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state);
}
