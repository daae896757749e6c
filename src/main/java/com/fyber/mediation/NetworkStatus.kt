/*
 * Two event payloads describing an adapter's state, each turning its fields into a parameter map
 * with snake_case keys. ProgrammaticNetworkStatus reuses NetworkStatus's mapping: it builds a
 * temporary NetworkStatus from its own fields and adds one key, so both maps stay in step.
 */
package com.fyber.mediation

/**
 * How one network adapter stands, for the mediation start event: the ad types it fills in the
 * waterfall and programmatically, its start, its SDK and what ad transparency covers.
 */
data class NetworkStatus(
    val adTypes: List<String>,
    val programmaticAdTypes: List<String>?,
    val hasError: Boolean,
    val isEnabled: Boolean,
    val hasBidding: Boolean,
    val isWrapperConnector: Boolean,
    val adapterClass: String,
    val networkIsShipped: Boolean,
    val deviceIsAllowedToMakeCleartextTrafficRequests: Boolean,
    val networkSdkVersion: String,
    val availableAdTypesForMetadata: List<String>,
    val availableAdTypesForScreenshots: List<String>,
    val sdkVersion: String,
    val isInstalled: Boolean
) : AdEvent {
    /**
     * Some keys differ from the property names: cleartext_allowed, metadata_ad_types and
     * screenshot_ad_types. programmatic_ad_types can map to null, and the map keeps this key
     * order.
     */
    override fun getParams(): Map<String, *> = mapOf(
        "ad_types" to adTypes,
        "programmatic_ad_types" to programmaticAdTypes,
        "has_error" to hasError,
        "is_enabled" to isEnabled,
        "has_bidding" to hasBidding,
        "is_wrapper_connector" to isWrapperConnector,
        "adapter_class" to adapterClass,
        "network_is_shipped" to networkIsShipped,
        "cleartext_allowed" to deviceIsAllowedToMakeCleartextTrafficRequests,
        "network_sdk_version" to networkSdkVersion,
        "metadata_ad_types" to availableAdTypesForMetadata,
        "screenshot_ad_types" to availableAdTypesForScreenshots,
        "sdk_version" to sdkVersion,
        "is_installed" to isInstalled
    )
}

/** A [NetworkStatus] that also tells whether the adapter started, for crash reports. */
data class ProgrammaticNetworkStatus(
    val adTypes: List<String>,
    val programmaticAdTypes: List<String>?,
    val hasError: Boolean,
    val isEnabled: Boolean,
    val hasBidding: Boolean,
    val isWrapperConnector: Boolean,
    val adapterClass: String,
    val networkIsShipped: Boolean,
    val deviceIsAllowedToMakeCleartextTrafficRequests: Boolean,
    val networkSdkVersion: String,
    val isStarted: Boolean,
    val availableAdTypesForMetadata: List<String>,
    val availableAdTypesForScreenshots: List<String>,
    val sdkVersion: String,
    val isInstalled: Boolean
) : AdEvent {
    /**
     * The arguments are positional and isStarted is not among them, so any field added to
     * NetworkStatus must be added here in the same place. Map plus returns a new map with
     * is_started last.
     */
    override fun getParams(): Map<String, *> = NetworkStatus(
        adTypes, programmaticAdTypes, hasError, isEnabled, hasBidding, isWrapperConnector, adapterClass, networkIsShipped,
        deviceIsAllowedToMakeCleartextTrafficRequests, networkSdkVersion, availableAdTypesForMetadata,
        availableAdTypesForScreenshots, sdkVersion, isInstalled
    ).getParams() + ("is_started" to isStarted)
}
