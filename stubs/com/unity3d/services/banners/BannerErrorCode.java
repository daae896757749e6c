// Stand-in for the Unity Ads SDK: only what the mediation SDK's Unity Ads adapter calls. Loads answer
// on the main looper: a fill for a non-empty placement id, an invalid-argument error for an empty one.
package com.unity3d.services.banners;

public enum BannerErrorCode { UNKNOWN, NATIVE_ERROR, WEBVIEW_ERROR, NO_FILL }
