package com.fyber.mediation;

import com.fyber.fairbid.common.concurrency.PauseSignal;

import kotlin.jvm.internal.Intrinsics;

/**
 * The device's advertising id and app set id, each waited for at most the given time; it also
 * reacts to pause signals through the inherited listener.
 */
public interface DeviceIdSource extends PauseSignal.Listener {

  /**
   * May return null: IdUtils always does, as no app set id service is present.
   */
  AppSetIdInfo getAppSetId(long timeoutMillis);

  /**
   * May return null: IdUtils returns null on a timeout or a failed read.
   */
  AdvertisingIdInfo getAdvertisingId(long timeoutMillis);

  final class AdvertisingIdInfo {

    public final String id;
    public final boolean limitAdTrackingEnabled;

    public AdvertisingIdInfo(String id, boolean limitAdTrackingEnabled) {

      this.id = id;
      this.limitAdTrackingEnabled = limitAdTrackingEnabled;
    }
  }

  /**
   * Both fields are required to be non-null on construction, while AdvertisingIdInfo accepts nulls.
   */
  final class AppSetIdInfo {

    public final String id;
    public final String scope;

    public AppSetIdInfo(String id, String scope) {
      Intrinsics.checkNotNullParameter(id, "id");
      Intrinsics.checkNotNullParameter(scope, "scope");
      this.id = id;
      this.scope = scope;
    }
  }
}
