package com.velvovik.mediation.bidding

import android.util.Log
import com.velvovik.internal.mediation.LoadListener
import com.velvovik.internal.services.AdServices
import com.velvovik.mediation.MediationAgent
import com.velvovik.mediation.NetInfo
import com.velvovik.sdk.base.ThreadUtils
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

/**
 * One network's bid in a manager's auction: [requestBid] asks for a bid, the result is handed back
 * with [onRequestSuccess] or [onRequestFailed], the auction answers [onBidNotice], and the winner
 * makes the agent that loads its ad with [createAdapter].
 *
 * [type] is the network's own ad type code; bit 8 marks a native format and is masked out of
 * [getAdType].
 */
abstract class BiddingAgent(private val type: Int, val networkInfo: NetInfo, val placementId: String) {

    private var bid: BidPrice? = null
    private var adMarkup: String? = null
    private var requestId = UUID.randomUUID().toString()

    /** Told once per request when the bid arrived or failed. */
    internal var responseListener: ((BiddingAgent) -> Unit)? = null

    /** The last request's error, null after a bid. */
    var error: BidError? = null
        private set

    fun getAdType(): Int = type and 7

    open fun getCpm(): Double = bid?.price ?: 0.0

    open fun getBidId(): String? = bid?.id

    fun getRequestId(): String = requestId

    fun isDemo(): Boolean = AdServices.isTestMode()

    fun getBid(): BidPrice? = bid

    fun setBid(bid: BidPrice?) {
        this.bid = bid
    }

    fun hasActiveBid(): Boolean = bid != null

    open fun isAdCached(): Boolean = bid != null

    fun getAdMarkup(): String? = adMarkup

    fun setAdMarkup(markup: String?) {
        adMarkup = markup
    }

    open fun resetBid() {
        bid = null
        adMarkup = null
    }

    @Throws(JSONException::class)
    abstract fun requestBid(bidRequest: BidRequest)

    /** The agent loading the ad that a bid on a loaded ad stands on, and the one that loaded it. */
    var currentAgent: MediationAgent? = null
    var loadedAgent: MediationAgent? = null

    /** How sure the bid's price is, as [com.cleversolutions.ads.AdInfo.priceAccuracy] tells it. */
    var priceAccuracy = 0

    /** The config's price of this bidder's entry, for a bid whose ad came without a price; set by the manager. */
    var fallbackPrice = 0.0
        internal set

    /** The config's prices of the manager's ad type by network name; set by the manager. */
    internal var configPrices: Map<String, Double> = emptyMap()

    /** The config's price of [net]'s entry for the bidder's ad type [adType]; 0 when it has none. */
    fun getPriceFor(net: String, adType: Int): Double = configPrices[net] ?: 0.0

    /** The load of [agent] decides the bid: loaded, [onLoaded] prices it; failed, the bid fails. */
    fun attachListener(agent: MediationAgent) {
        agent.loadListener = object : LoadListener {
            override fun onAgentLoaded(agent: MediationAgent) {
                if (agent !== currentAgent) return
                loadedAgent = agent
                currentAgent = null
                onLoaded(agent)
            }

            override fun onAgentFailed(agent: MediationAgent) {
                if (agent !== currentAgent) return
                currentAgent = null
                onRequestFailed(BidError(agent.errorCode, agent.error))
            }

            override fun onFlowCompleted(agent: MediationAgent) = onAgentLoaded(agent)
        }
    }

    /** A loaded ad that the bid stands on: the bid is ready. */
    open fun onLoaded(agent: MediationAgent) {
        onRequestSuccess()
    }

    /** Whether the loaded ad that the bid stands on is no longer cached. */
    fun isExpired(): Boolean = loadedAgent?.isAdCached() == false

    abstract fun createAdapter(): MediationAgent

    /** A loss drops the bid; a win is answered with no result. */
    open fun onBidNotice(notice: BidNotice) {
        if (notice.isWinner()) notice.result = null else resetBid()
    }

    fun onBidReceived() {
        if (AdServices.isDebugMode()) {
            Log.println(Log.DEBUG, "CAS.AI", "Bid [${networkInfo.getNetworkName()}] received ${getCpm()}")
        }
    }

    fun onRequestSuccess() {
        error = null
        respond()
    }

    fun onRequestError(message: String) {
        onRequestFailed(BidError(0, message))
    }

    fun onRequestFailed(error: BidError) {
        this.error = error
        bid = null
        Log.println(Log.WARN, "CAS.AI", "Bid [${networkInfo.getNetworkName()}] failed: ${error.message}")
        respond()
    }

    private fun respond() {
        requestId = UUID.randomUUID().toString()
        val listener = responseListener ?: return
        responseListener = null
        listener(this)
    }

    /**
     * Posts an OpenRTB request body to [url] off the main thread and takes the first bid of the
     * answer. The system property `velvovik.bid.endpoint` points every bid request at another server.
     */
    fun postBidRequest(url: String, body: String) {
        val target = System.getProperty("velvovik.bid.endpoint") ?: url
        ThreadUtils.executeInPool {
            try {
                val connection = URL(target).openConnection() as HttpURLConnection
                try {
                    connection.requestMethod = "POST"
                    connection.doOutput = true
                    connection.connectTimeout = 10_000
                    connection.readTimeout = 10_000
                    connection.setRequestProperty("Content-Type", "application/json")
                    connection.outputStream.use { it.write(body.toByteArray()) }
                    when (val code = connection.responseCode) {
                        HttpURLConnection.HTTP_OK -> {
                            val answer = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
                            val seat = answer.getJSONArray("seatbid").getJSONObject(0)
                            val item = seat.getJSONArray("bid").getJSONObject(0)
                            setBid(
                                BidPrice(
                                    seat.optString("seat"), item.optString("id"),
                                    answer.optString("cur", "USD"), item.getDouble("price"), item.optString("adm")
                                )
                            )
                            onBidReceived()
                            onRequestSuccess()
                        }
                        HttpURLConnection.HTTP_NO_CONTENT -> onRequestFailed(BidError(3, "No Fill"))
                        else -> onRequestFailed(BidError(0, "Response code $code"))
                    }
                } finally {
                    connection.disconnect()
                }
            } catch (e: IOException) {
                onRequestFailed(BidError(2, "No connection"))
            } catch (e: JSONException) {
                onRequestError("Invalid bid response: ${e.message}")
            }
        }
    }
}
