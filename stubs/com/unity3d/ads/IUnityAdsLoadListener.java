// Stand-in for the Unity Ads SDK: only what the mediation SDK's Unity Ads adapter calls. Loads answer
// on the main looper: a fill for a non-empty placement id, an invalid-argument error for an empty one.
package com.unity3d.ads;

public interface IUnityAdsLoadListener {
    void onUnityAdsAdLoaded(String placementId);

    void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message);
}
