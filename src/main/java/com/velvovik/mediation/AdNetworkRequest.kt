/*
 * Tracks the state of one ad request for a mediation network and exposes it as ad info. statusCode
 * and requestStartTime together decide whether a new request may start. beginRequest marks the
 * request as loading and onRequestSuccess resets it. Failures go through setErrorDelay, which
 * records the error and moves requestStartTime into the future. The growing retryDelay lengthens
 * each automatic back-off until a success restores the initial value. Revenue, impression depth,
 * settings and user ID are read from shared services on every access.
 */
package com.velvovik.mediation

import com.velvovik.internal.AdUtils
import com.velvovik.internal.ListenerDelegate
import com.velvovik.internal.mediation.AgentManager
import com.velvovik.internal.services.AdServices
import com.cleversolutions.ads.AdInfo as Ad2
import com.cleversolutions.ads.AdSettings
import com.cleversolutions.ads.AdType
import com.cleversolutions.ads.core.SettingsHolder

abstract class AdNetworkRequest(
    var placementId: String,
    var networkInfo: NetInfo
) : Ad2 {

    /**
     * Wraps the bare network name in a MediationInfo.
     */
    constructor(placementId: String, net: String) : this(
        placementId, MediationInfo(net)
    )

    // region Properties
    override val network: String
        get() = networkInfo.getNetworkName()

    /**
     * Divides the shared running total by one million on every read.
     */
    final override val lifetimeRevenue: Double
        get() = AdServices.lifetimeRevenue / 1_000_000.0

    final override val impressionDepth: Int
        get() = AdServices.impressionDepth

    override val identifier: String
        get() = placementId

    /**
     * Without an attached manager the type is AdType.None.
     */
    override val adType: AdType
        get() = manager?.adType ?: AdType.None

    final override var creativeIdentifier: String? = null

    final override var priceAccuracy = 0

    // 0 when ready, otherwise one of the codes described by [status]
    var statusCode = 0
        internal set

    val isDemo: Boolean
        get() = AdServices.isTestMode()

    val adSettings: AdSettings
        get() = SettingsHolder.settings

    fun getContextService(): ContextService {
        return AdServices.contextService
    }

    fun getPrivacySettings(): PrivacySettings {
        return AdServices.privacySettings
    }

    val userID: String get() = AdServices.userID


    val status: String
        get() = when (statusCode) {
            1 -> "Pending"
            2 -> "Loading"
            7 -> "Ignored"
            8 -> "Skipped"
            3 -> "Error"
            4 -> "Timeout"
            5 -> "Init failed"
            6 -> "Not supported"
            else -> ""
        }

    var error: String = ""

    private val managerHolder = ListenerDelegate<AgentManager?>(null)

    internal var manager by managerHolder

    private var requestStartTime: Long = 0
    private var retryDelay = AdUtils.initialRetryDelay(adSettings)
    // endregion

    // region Control requests
    internal open val isRequestAllowed: Boolean
        get() {
            // Codes below 4 (ready, Pending, Loading, Error) pass; Timeout and every higher code
            // block. requestStartTime is both the start stamp and the unblock time, so a future
            // value blocks until the clock passes it.
            return statusCode < 4
                    && requestStartTime < System.currentTimeMillis()
        }

    internal val lastResponseTime: Long
        get() {
            // Reports 0 when no request time is recorded, for example after a success or a reset.
            return if (requestStartTime > 0) {
                System.currentTimeMillis() - requestStartTime
            } else 0
        }

    open fun beginRequest() {
        error = ""
        statusCode = 2
        // Later read by lastResponseTime and by the time check in isRequestAllowed.
        requestStartTime = System.currentTimeMillis()
    }

    /**
     * A zero delay resets the request, a negative delay uses the growing
     * retry delay, a positive delay blocks requests for that many milliseconds.
     */
    internal open fun setErrorDelay(message: String, errorDelay: Int) {
        if (errorDelay == 0) {
            statusCode = 0
            requestStartTime = 0
        } else {
            error = message
            statusCode = 3

            if (errorDelay < 0) {
                val now = System.currentTimeMillis()
                val currentRetryDelay = retryDelay
                // For a current delay of 10 000 ms, requests stay blocked for 10 s and the next
                // delay becomes 15 000 ms, then 22 500 ms, up to the 500 000 ms cap.
                requestStartTime = now + currentRetryDelay
                retryDelay = minOf(
                    currentRetryDelay + currentRetryDelay / 2,
                    500_000
                )
            } else {
                requestStartTime = System.currentTimeMillis() + errorDelay
            }
        }
    }

    open fun onRequestSuccess() {
        error = ""
        statusCode = 0
        // A success restarts the back-off from the configured initial delay.
        retryDelay = AdUtils.initialRetryDelay(adSettings)
        requestStartTime = 0
    }

    internal open fun onRequestFailed(
        message: String, type: Int, retryIn: Int
    ) {
        // Type 2 blocks for 10 s, types 6 and 1004 block for 6 minutes, and any other type passes
        // retryIn on, so a negative value uses back-off and zero resets.
        setErrorDelay(
            message, when (type) {
                2 -> 10_000
                6,
                1004 -> 360_000
                else -> retryIn
            }
        )
    }

    internal open fun onRequestTimeout() {
        // Only the code changes; Timeout alone blocks isRequestAllowed.
        statusCode = 4
    }

    // Pending and ignored swap, skipped is reset, anything else becomes skipped
    open fun toggleIgnoreMode() {
        when (statusCode) {
            7 -> statusCode = 1
            1 -> statusCode = 7
            8 -> setErrorDelay("", 0)
            else -> statusCode = 8
        }
        // The attached manager, if any, is told after every toggle.
        manager?.onRequestChanged(this)
    }
    // endregion

    val versionInfo: String
        get() {
            // An unknown network or any thrown error gives an empty string.
            return try {
                AdServices.mediation.findNetwork(network)?.adapterVersion.orEmpty()
            } catch (e: Throwable) {
                ""
            }
        }
}
