package com.fyber.mediation;

import com.fyber.fairbid.ads.offerwall.user.ConnectionType;
import com.fyber.network.NetworkType;

import java.util.Map;

import kotlin.i0.j0;

/**
 * Only 3G and Wi-Fi have mappings; a lookup for any other network type returns null.
 */
public final class ConnectionTypeMap {
  public static final Map<NetworkType, ConnectionType> connectionTypes = j0.k(
      kotlin.t.a(
          NetworkType.three_g,
          ConnectionType.CELLULAR
      ),
      kotlin.t.a(
          NetworkType.wifi,
          ConnectionType.WIFI
      )
  );
}
