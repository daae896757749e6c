package com.velvovik.internal

import android.content.Context
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.velvovik.mediation.MediationInfo

/**
 * A manager's remote config, read with Gson from the server's answer and saved per manager ID.
 * [networks] is the waterfall; each price array holds one price per network, in the same order.
 */
class Config {
    @SerializedName("admobAppId")
    var admobAppId: String? = null

    @SerializedName("countryCode")
    var countryCode: String? = null

    /**
     * 0 means unset; merge keeps the current mode when the other config has 0.
     */
    @SerializedName("consentFlowPresentMode")
    var consentFlowPresentMode = 0

    @SerializedName("networks")
    var networks: Array<MediationInfo> = emptyArray()

    @SerializedName("bannerPrices")
    var bannerPrices = FloatArray(0)

    @SerializedName("interstitialPrices")
    var interstitialPrices = FloatArray(0)

    @SerializedName("rewardedPrices")
    var rewardedPrices = FloatArray(0)

    /** The device's address as the config server saw it, for the bid requests. */
    @SerializedName("ipAddress")
    var ipAddress: String? = null

    /**
     * Once true, it stays true through merge.
     */
    @SerializedName("remoteApplied")
    var remoteApplied = false

    /** The storage key this config is saved under; set once the config belongs to a manager. */
    @Transient
    var key: String? = null

    /** Takes every value that [other] sets, keeping this config's own where [other] has none. */
    fun merge(other: Config) {
        other.admobAppId?.let { admobAppId = it }
        other.countryCode?.let { countryCode = it }
        other.ipAddress?.let { ipAddress = it }
        if (other.consentFlowPresentMode != 0) consentFlowPresentMode = other.consentFlowPresentMode
        // An empty array means the other config sets nothing, so a partial answer never erases the
        // waterfall or the prices.
        if (other.networks.isNotEmpty()) networks = other.networks
        if (other.bannerPrices.isNotEmpty()) bannerPrices = other.bannerPrices
        if (other.interstitialPrices.isNotEmpty()) interstitialPrices = other.interstitialPrices
        if (other.rewardedPrices.isNotEmpty()) rewardedPrices = other.rewardedPrices
        remoteApplied = remoteApplied || other.remoteApplied
        // A key that is already set is kept; the other config's key only fills an unset one.
        if (key == null) key = other.key
    }

    companion object {
        internal const val PREFERENCES = "cas_config"

        /** The config saved for [key], or null when none was saved. */
        fun load(context: Context, key: String): Config? {
            val json = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, null)
                ?: return null
            return parse(json, key)
        }

        /** The config the app bundles as the asset `<key>.json`, or null when it has none. */
        fun loadDefault(context: Context, key: String): Config? {
            val json = try {
                context.assets.open("$key.json").bufferedReader().use { it.readText() }
            } catch (e: java.io.IOException) {
                return null
            }
            return parse(json, key)
        }

        internal fun parse(json: String, key: String): Config? {
            // Gson returns null for an empty document and throws a RuntimeException on malformed
            // JSON; this method does not catch it.
            val config = Gson().fromJson(json, Config::class.java) ?: return null
            // key is @Transient, so it is never read from JSON and must be set here.
            config.key = key
            return config
        }
    }
}
