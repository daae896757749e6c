package com.fyber.fairbid.ads.mediation

import com.fyber.fairbid.mediation.Network

/**
 * A network that the SDK mediates, as the app sees it: its name and the version of its SDK (null
 * when the SDK is not in the app).
 */
data class MediatedNetwork(val name: String, val version: String?)

/**
 * The name shown for a network that the config names but no adapter knows: a known network's
 * marketing name for its canonical name, else the name as the config gives it.
 */
fun renamedNetworks(networkName: String): String =
    Network.values().firstOrNull { it.canonicalName.equals(networkName, ignoreCase = true) }?.marketingName ?: networkName
