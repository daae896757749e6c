package com.velvovik.internal.services

import com.velvovik.mediation.MediationNetworkBase
import java.util.concurrent.ConcurrentHashMap

/**
 * The network adapters by network name. An adapter is the class `com.velvovik.adapters.<Name>Adapter`
 * when the app bundles it; [findNetwork] creates it once and keeps it.
 */
internal object AdapterRegistry {

    /** Networks whose start waits until the network that locked them unlocks them. */
    var lockedNetworks: MutableList<String>? = null

    /**
     * One adapter per name, shared by every manager.
     */
    private val networks = ConcurrentHashMap<String, MediationNetworkBase>()

    /** A new adapter for [net]; null when the app does not bundle it. */
    fun getAdapter(net: String): MediationNetworkBase? {
        val clazz = try {
            Class.forName("com.velvovik.adapters.${net}Adapter")
        } catch (e: ClassNotFoundException) {
            return null
        }
        // Reflection errors other than a missing class, such as a missing no-argument constructor,
        // are thrown to the caller.
        return clazz.getDeclaredConstructor().newInstance() as MediationNetworkBase
    }

    /** The adapter of [net], created on first use; null when the app does not bundle it. */
    fun findNetwork(net: String): MediationNetworkBase? {
        networks[net]?.let { return it }
        val adapter = getAdapter(net) ?: return null
        // Two threads may both create an adapter; putIfAbsent keeps the first stored and both
        // callers get that one.
        return networks.putIfAbsent(net, adapter) ?: adapter
    }
}
