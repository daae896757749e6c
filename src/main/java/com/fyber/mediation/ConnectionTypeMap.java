/*
 * Maps network types to offer wall connection types, three_g to CELLULAR and wifi to WIFI. Any
 * other NetworkType has no entry, so get returns null for it.
 */
package com.fyber.mediation;

import kotlin.TuplesKt;
import com.fyber.fairbid.ads.offerwall.user.ConnectionType;
import com.fyber.network.NetworkType;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class ConnectionTypeMap {
  public static final Map<NetworkType, ConnectionType> connectionTypes = MapsKt.mapOf(
      TuplesKt.to(
          NetworkType.three_g,
          ConnectionType.CELLULAR
      ),
      TuplesKt.to(
          NetworkType.wifi,
          ConnectionType.WIFI
      )
  );
}
