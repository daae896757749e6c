/*
 * Builds three lookup tables from Unity Ads enum constants to small case numbers, for banner
 * errors, load errors and show errors. Each table is indexed by a constant's ordinal and sized
 * from values().length, so every ordinal is a valid index. The listed constants get 1, 2, 3 and so
 * on in the order written, and unlisted constants stay 0.
 */
package com.fyber.mediation;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorCode;

public final class UnityAdsErrorMapping {
  public static final int[] $SwitchMap$com$unity3d$services$banners$BannerErrorCode;
  public static final int[] $SwitchMap$com$unity3d$ads$UnityAds$UnityAdsLoadError;
  public static final int[] $SwitchMap$com$unity3d$ads$UnityAds$UnityAdsShowError;

  static {
    int[] bannerErrors = new int[BannerErrorCode.values().length];
    // Each assignment has its own try. A constant absent from the Unity Ads library loaded at
    // runtime raises NoSuchFieldError, which is swallowed, leaving that slot 0 and the other
    // entries set.
    try {
      bannerErrors[BannerErrorCode.WEBVIEW_ERROR.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      bannerErrors[BannerErrorCode.NATIVE_ERROR.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      bannerErrors[BannerErrorCode.NO_FILL.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      bannerErrors[BannerErrorCode.UNKNOWN.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$unity3d$services$banners$BannerErrorCode = bannerErrors;
    int[] loadErrors = new int[UnityAds.UnityAdsLoadError.values().length];
    try {
      loadErrors[UnityAds.UnityAdsLoadError.NO_FILL.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      loadErrors[UnityAds.UnityAdsLoadError.INITIALIZE_FAILED.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      loadErrors[UnityAds.UnityAdsLoadError.INTERNAL_ERROR.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      loadErrors[UnityAds.UnityAdsLoadError.INVALID_ARGUMENT.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      // For example, the load table holds 5 at TIMEOUT's ordinal, while the show table holds 8 for
      // its own TIMEOUT below, since each table counts on its own.
      loadErrors[UnityAds.UnityAdsLoadError.TIMEOUT.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$unity3d$ads$UnityAds$UnityAdsLoadError = loadErrors;
    int[] showErrors = new int[UnityAds.UnityAdsShowError.values().length];
    try {
      showErrors[UnityAds.UnityAdsShowError.NOT_INITIALIZED.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      showErrors[UnityAds.UnityAdsShowError.NOT_READY.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      showErrors[UnityAds.UnityAdsShowError.NO_CONNECTION.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      showErrors[UnityAds.UnityAdsShowError.ALREADY_SHOWING.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      showErrors[UnityAds.UnityAdsShowError.INVALID_ARGUMENT.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      showErrors[UnityAds.UnityAdsShowError.VIDEO_PLAYER_ERROR.ordinal()] = 6;
    } catch (NoSuchFieldError e) {}
    try {
      showErrors[UnityAds.UnityAdsShowError.INTERNAL_ERROR.ordinal()] = 7;
    } catch (NoSuchFieldError e) {}
    try {
      showErrors[UnityAds.UnityAdsShowError.TIMEOUT.ordinal()] = 8;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$unity3d$ads$UnityAds$UnityAdsShowError = showErrors;
  }
}
