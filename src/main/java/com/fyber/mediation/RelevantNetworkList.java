/*
 * Holder that exposes a linked list of ad network instances as a List.
 */
package com.fyber.mediation;

import java.util.LinkedList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings("ALL")
public final class RelevantNetworkList {
    public final List<AdNetworkInstance> networks;

    public RelevantNetworkList(final LinkedList<AdNetworkInstance> relevantNetworks) {
        Intrinsics.checkNotNullParameter(relevantNetworks, "relevantNetworks");
        // Keeps the caller's list object itself, so later changes to that list show through
        // networks.
        networks = relevantNetworks;
    }
}
