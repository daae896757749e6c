/*
 * Holds a one-element list with the canonical name of the Amazon network, built once when the
 * class loads.
 */
package com.fyber.mediation;

import com.fyber.fairbid.mediation.Network;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class AmazonNetworkNames {

    public static final List<String> amazonNetworkNames =
            CollectionsKt.listOf(Network.AMAZON.getCanonicalName());
}
