/*
 * Builds a status record for each mediation adapter by combining the adapter's own state with its
 * entry in the NetworkRegistry and with the default ad transparency config, then turns ad types
 * and nested data into reportable forms. buildNetworkStatuses walks the adapter list and drops any
 * adapter the registry does not know. The includeDeviceAndAppState flag picks the record type, and
 * only ProgrammaticNetworkStatus carries a started flag. adTypeToString maps formats to short
 * codes. toJsonObject and toJsonValue call each other recursively to turn maps and collections
 * into org.json objects.
 */
package com.fyber.mediation

import com.fyber.fairbid.common.concurrency.getOrDefault
import com.fyber.fairbid.http.FairBidHttpUtils
import com.fyber.fairbid.internal.Constants.AdType
import com.fyber.fairbid.internal.Constants.AdType.BANNER
import com.fyber.fairbid.internal.Constants.AdType.INTERSTITIAL
import com.fyber.fairbid.internal.Constants.AdType.REWARDED
import com.fyber.fairbid.mediation.abstr.NetworkAdapter
import com.fyber.fairbid.mediation.pmn.ProgrammaticNetworkAdapter
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.EnumSet

fun buildNetworkStatuses(
    networkAdapters: List<NetworkAdapter>?,
    adapterStatusRepository: NetworkRegistry,
    includeDeviceAndAppState: Boolean
): List<Any> {
    // A null adapter list yields an empty list instead of failing.
    if (networkAdapters == null) {
        return emptyList()
    }
    // Evaluated once per call and shared by every record, not re-checked per adapter.
    val cleartextPermitted = FairBidHttpUtils.isCleartextPermitted("127.0.0.1")
    return networkAdapters.map { adapter ->
        val networkInfo = adapterStatusRepository.forName(adapter.marketingName)
        // Only these three formats are checked, and each must be one adTypeToString can map. setOf
        // keeps insertion order, so results list INT, BAN, RW in that order.
        val adTypes = setOf(INTERSTITIAL, BANNER, REWARDED)
        // Keeps formats whose default metadata config is on for this network. For example, if only
        // INTERSTITIAL and REWARDED pass, the result is ["INT", "RW"].
        val availableAdTypes =
            adTypes
                .filter { adType ->
                    AdTransparencyDefaults.defaultConfig.metadata
                        .forNetworkAndFormat(adapter.network, adType)
                }
                .map { adTypeToString(it) }
        // Same filtering as above, but against the screenshot config's isEnabled status.
        val screenshotsAvailableAdTypes =
            adTypes
                .filter { adType ->
                    AdTransparencyDefaults.defaultConfig.screenshots
                        .statusFor(adapter.network, adType)
                        .isEnabled
                }
                .map { adTypeToString(it) }
        // Adapters unknown to the repository are left out of the result
        if (networkInfo == null) {
            // Returning null only skips this element, and the trailing filterNotNull removes it.
            return@map null
        }
        if (includeDeviceAndAppState) {
            // Started requires both initialization and adapterStarted being true, with false as
            // the fallback value.
            val isStarted = adapter.isInitialized && adapter.adapterStarted.getOrDefault(false)
            // Every '?' in the network version is replaced, so "?" becomes "n/a". lazyStatus is
            // invoked anew on each build.
            ProgrammaticNetworkStatus(
                // AdTypes to be used on the waterfall
                adapter.allAdTypeCapabilities.adTypesToStrings(),
                // AdTypes to be used on the Programmatic waterfall
                if (adapter is ProgrammaticNetworkAdapter)
                    adapter.allProgrammaticAdTypeCapabilities.adTypesToStrings() else null,
                hasError = networkInfo.initErrors.isNotEmpty(),
                isEnabled = networkInfo.isEnabled,
                hasBidding = networkInfo.hasBidding,
                isWrapperConnector = networkInfo.isHeadless,
                adapterClass = adapter.canonicalName,
                networkIsShipped = !networkInfo.isAvailable,
                deviceIsAllowedToMakeCleartextTrafficRequests = cleartextPermitted,
                networkSdkVersion = adapter.marketingVersionSafely.replace("?", "n/a"),
                isStarted = isStarted,
                availableAdTypesForMetadata = availableAdTypes,
                availableAdTypesForScreenshots = screenshotsAvailableAdTypes,
                sdkVersion = networkInfo.adapterVersion,
                isInstalled = networkInfo.lazyStatus.invoke().isInstalled
            )
        } else {
            // Same fields as the branch above, minus isStarted.
            NetworkStatus(
                // AdTypes to be used on the waterfall
                adapter.allAdTypeCapabilities.adTypesToStrings(),
                // AdTypes to be used on the Programmatic waterfall
                if (adapter is ProgrammaticNetworkAdapter)
                    adapter.allProgrammaticAdTypeCapabilities.adTypesToStrings() else null,
                hasError = networkInfo.initErrors.isNotEmpty(),
                isEnabled = networkInfo.isEnabled,
                hasBidding = networkInfo.hasBidding,
                isWrapperConnector = networkInfo.isHeadless,
                adapterClass = adapter.canonicalName,
                networkIsShipped = !networkInfo.isAvailable,
                deviceIsAllowedToMakeCleartextTrafficRequests = cleartextPermitted,
                networkSdkVersion = adapter.marketingVersionSafely.replace("?", "n/a"),
                availableAdTypesForMetadata = availableAdTypes,
                availableAdTypesForScreenshots = screenshotsAvailableAdTypes,
                sdkVersion = networkInfo.adapterVersion,
                isInstalled = networkInfo.lazyStatus.invoke().isInstalled
            )
        }
    }.filterNotNull()
}

/**
 * Order follows the EnumSet's iteration, which is enum declaration order. Any unmapped type in the
 * set throws.
 */
fun EnumSet<AdType>.adTypesToStrings(): List<String> = map { adType ->
    adTypeToString(adType)
}

/**
 * Any AdType other than these three throws IllegalArgumentException, and that escapes from
 * buildNetworkStatuses too.
 */
fun adTypeToString(adType: AdType): String {
    return when (adType) {
        BANNER -> "BAN"
        REWARDED -> "RW"
        INTERSTITIAL -> "INT"
        else -> throw IllegalArgumentException("Unsupported ad format to report: $adType")
    }
}

/**
 * Keys are cast to String. JSONObject.put throws JSONException for values it rejects, such as
 * non-finite doubles.
 */
@Throws(JSONException::class)
fun toJsonObject(source: Map<String, *>): JSONObject {
    return JSONObject().apply {
        source.forEach { (key, value) -> put(key, value.toJsonValue()) }
    }
}

/**
 * Null becomes JSONObject.NULL so the key is kept, not dropped. Maps and collections are converted
 * recursively, and other values pass through unchanged. For example, mapOf("a" to listOf(1, null))
 * becomes {"a":[1,null]}.
 */
fun Any?.toJsonValue(): Any = when (this) {
    null -> JSONObject.NULL
    is Map<*, *> -> toJsonObject(this as Map<String, *>)
    is Collection<*> ->
        JSONArray().apply {
            // this@toJsonValue is the source collection, since a plain this inside apply is the
            // new JSONArray.
            this@toJsonValue.forEach { value ->
                put(value.toJsonValue())
            }
        }

    else -> this
}
