/*
 * Builds the waterfall of agents for one ad type, sorted by price, and runs its loads. load either
 * walks the waterfall at once or first holds an auction among the bidders, whose winner joins the
 * waterfall as one extra agent at its bid price. requestNext starts the first pending agent once
 * its network has initialized, and agents answer through LoadListener: a failure moves on to the
 * next agent, and a load ends the run. loading stops runs from overlapping, and requested
 * remembers an unfinished request, so update, onEnabled and onRequestChanged can resume it. The
 * outcome goes to the owner's event listeners.
 */
package com.velvovik.internal.mediation

import android.content.Context
import android.util.Log
import com.cleversolutions.ads.AdSize
import com.cleversolutions.ads.AdSize2
import com.cleversolutions.ads.AdType
import com.velvovik.internal.Config
import com.velvovik.internal.impl.ManagerImpl
import com.velvovik.internal.services.AdServices
import com.velvovik.mediation.AdNetworkRequest
import com.velvovik.mediation.MediationAgent
import com.velvovik.mediation.MediationListener
import com.velvovik.mediation.MediationNetworkBase
import com.velvovik.mediation.bidding.BidNotice
import com.velvovik.mediation.bidding.BidRequest
import com.velvovik.mediation.bidding.BiddingAgent
import com.velvovik.sdk.base.ThreadUtils
import java.util.UUID

/**
 * The waterfall of one ad type: one agent per network entry of the config, priced from the
 * config's price list and tried from the highest price down until one fills. Networks that bid
 * are asked first; the winning bid's agent joins the waterfall at its price.
 */
internal open class ManagerNet(
    final override val adType: AdType,
    config: Config,
    prices: FloatArray,
    val size: AdSize2?
) : AgentManager, LoadListener {

    /**
     * Null before setOwner and after destroy; load does nothing then.
     */
    internal var owner: ManagerImpl? = null
        private set
    /**
     * createAgents replaces this as a side effect. It is declared above agents, so its initializer
     * runs first and does not overwrite what createAgents set.
     */
    private var bidders: List<BiddingAgent> = emptyList()
    internal var agents: List<MediationAgent> = createAgents(config, prices)
        private set
    /**
     * The agent of the last winning bid; each auction removes it, so at most one bid agent sits in
     * the waterfall.
     */
    private var bidAgent: MediationAgent? = null
    /**
     * True from the start of a run until an agent loads, every agent fails, or update or destroy
     * resets it.
     */
    private var loading = false
    /**
     * True from prepareLoad until an agent loads or destroy runs.
     */
    private var requested = false

    override val context: Context
        get() = AdServices.contextService.context

    val isReady: Boolean
        get() = findReady() != null

    /** The highest priced agent with a loaded ad that no show or banner view holds. */
    fun findReady(): MediationAgent? = agents.firstOrNull { it.isAdCached() && it.contentListener == null }

    fun setOwner(manager: ManagerImpl) {
        owner = manager
    }

    /** Rebuilds the waterfall from a new config; a load asked for before runs now. */
    open fun update(config: Config, prices: FloatArray): ManagerNet {
        // Agents that a show or view still holds are not disposed, so an ad on screen stays alive.
        agents.forEach { if (it.contentListener == null) it.safeDisposeAd() }
        agents = createAgents(config, prices)
        loading = false
        if (requested) {
            prepareLoad()
            load()
        }
        return this
    }

    /** Marks every agent that may request now as pending; agents in a retry delay stay out. */
    fun prepareLoad() {
        requested = true
        for (agent in agents) {
            if (!agent.isAdCached() && agent.isRequestAllowed) agent.statusCode = 1
        }
    }

    /** Starts the waterfall unless the type is disabled, an ad is loaded or a load runs. */
    fun load() {
        val owner = owner ?: return
        // With no agents and no bidders, nothing is requested and no failure is reported.
        if (!owner.isTypeEnabled(adType) || loading || (agents.isEmpty() && bidders.isEmpty())) return
        // A loaded, free agent is reported as loaded with no new request.
        if (isReady) {
            onLoaded()
            return
        }
        loading = true
        if (bidders.isEmpty()) requestNext() else runAuction()
    }

    /** Asks every bidder for a bid above the best waterfall price; when all answered, settles it. */
    private fun runAuction() {
        // The previous bid agent is left out, so an old bid does not raise the floor. For example,
        // prices 2.0 and 1.5 plus an old bid of 3.0 give a floor of 2.0. An empty waterfall gives
        // 0.0.
        val floor = agents.filter { it !== bidAgent }.maxOfOrNull { it.cpm } ?: 0.0
        val request = BidRequest(context, floor.coerceAtLeast(0.0), owner?.getConfig()?.ipAddress, UUID.randomUUID().toString())
        // Counted down on the main thread, so the auction is settled once, after the last bidder
        // has answered.
        var pending = bidders.size
        for (bidder in bidders) {
            bidder.resetBid()
            bidder.responseListener = {
                ThreadUtils.postToMain {
                    pending--
                    if (pending == 0) settleAuction()
                }
            }
            // A bid waits for its network's start, as a waterfall agent does; a network that did
            // not start bids nothing.
            val network = AdServices.mediation.findNetwork(bidder.networkInfo.getNetworkName())
            // A bidder whose network is not bundled gets an error and bids nothing.
            if (network == null) {
                bidder.onRequestError("Adapter not found")
                continue
            }
            network.initialize(object : MediationListener {
                override fun onMediationInitialized(network: MediationNetworkBase) {
                    ThreadUtils.postToMain {
                        if (!network.isInitialized) return@postToMain bidder.onRequestError(network.errorMessage ?: "Init failed")
                        try {
                            bidder.requestBid(request)
                        } catch (e: Throwable) {
                            bidder.onRequestError(e.toString())
                        }
                    }
                }
            })
        }
    }

    private fun settleAuction() {
        // Only bidders holding a bid are ranked, highest first. Whenever the loser loop runs,
        // ranked has at least two entries, so winner is set.
        val ranked = bidders.filter { it.hasActiveBid() }.sortedByDescending { it.getCpm() }
        val winner = ranked.firstOrNull()
        for (loser in ranked.drop(1)) loser.onBidNotice(BidNotice(false, winner!!.getCpm(), 1))
        // The old bid agent leaves the waterfall, and is disposed unless something holds it.
        bidAgent?.let { previous ->
            if (previous.contentListener == null) previous.safeDisposeAd()
            agents = agents - previous
        }
        bidAgent = null
        if (winner != null) {
            winner.onBidNotice(BidNotice(true, winner.getCpm(), 0))
            val agent = winner.createAdapter()
            agent.initManager(this, winner.getCpm(), winner.networkInfo)
            agent.priceAccuracy = winner.priceAccuracy
            // Marked pending, so requestNext can pick it in this run.
            agent.statusCode = 1
            bidAgent = agent
            // The new agent is appended before a stable sort, so it sits by price and follows any
            // config agent of equal price. For example, agents at 3.0 and 1.0 with a bid at 2.0
            // become 3.0, 2.0, 1.0.
            agents = (agents + agent).sortedByDescending { it.cpm }
        }
        // If update or destroy ended the run while bids were pending, no request follows.
        if (loading) requestNext()
    }

    /** Disposes every agent; nothing loads after this. */
    fun destroy() {
        agents.forEach { it.safeDisposeAd() }
        agents = emptyList()
        bidders = emptyList()
        owner = null
        loading = false
        requested = false
    }

    fun onEnabled() {
        if (requested) {
            prepareLoad()
            load()
        }
    }

    private fun requestNext() {
        // Walks in price order, so the highest pending agent that may request goes first; when
        // none is left, the run ends with a failure.
        val agent = agents.firstOrNull { it.statusCode == 1 && it.isRequestAllowed }
        if (agent == null) {
            loading = false
            onFailed("No Fill")
            return
        }
        val network = AdServices.mediation.findNetwork(agent.networkInfo.getNetworkName())
        if (network == null) {
            agent.onAdFailedToLoad("Adapter not found", 6, -1)
            return
        }
        agent.loadListener = this
        // Status 2 keeps this agent out of the search, so each agent is tried at most once per
        // run.
        agent.statusCode = 2
        network.initialize(object : MediationListener {
            override fun onMediationInitialized(network: MediationNetworkBase) {
                // The initialization callback may come on another thread; the agent is started on
                // the main thread.
                ThreadUtils.postToMain {
                    if (network.isInitialized) {
                        agent.beginRequest()
                    } else {
                        agent.onAdFailedToLoad(network.errorMessage ?: "Init failed", 0, -1)
                    }
                }
            }
        })
    }

    override fun onAgentLoaded(agent: MediationAgent) {
        // A report that arrives after the run ended is ignored.
        if (!loading) return
        loading = false
        requested = false
        onLoaded()
    }

    override fun onAgentFailed(agent: MediationAgent) {
        if (loading) requestNext()
    }

    override fun onFlowCompleted(agent: MediationAgent) {
        onAgentLoaded(agent)
    }

    protected open fun onLoaded() = notifyEvent(true, null)

    protected open fun onFailed(error: String) = notifyEvent(false, error)

    private fun notifyEvent(loaded: Boolean, error: String?) {
        // Each next node is read before its listener is called, so a listener that removes itself
        // does not cut the walk short.
        var node = owner?.eventListeners?.getHead()
        while (node != null) {
            val next = node.getNext()
            try {
                // onFailed always passes an error, so error is set whenever loaded is false.
                if (loaded) node.getValue().onLoaded(adType) else node.getValue().onFailed(adType, error!!)
            } catch (e: Throwable) {
                Log.e("CAS.AI", "From event", e)
            }
            node = next
        }
    }

    override fun onAgentResponse(agent: MediationAgent) {
        log("Response: " + agent.status.ifEmpty { "Loaded" }, agent, false)
    }

    override fun onRequestChanged(request: AdNetworkRequest) {
        // A request that turns pending while no run is active and a load is still wanted starts a
        // run.
        if (request.statusCode == 1 && !loading && requested) load()
    }

    override fun log(message: String, agent: MediationAgent, force: Boolean) {
        if (force || AdServices.isDebugMode()) {
            Log.println(Log.DEBUG, "CAS.AI", "$adType [${agent.network}] $message")
        }
    }

    override fun warning(message: String, agent: MediationAgent) {
        Log.println(Log.WARN, "CAS.AI", "$adType [${agent.network}] $message")
    }

    override fun getBannerSize(): AdSize? = size

    private fun createAgents(config: Config, prices: FloatArray): List<MediationAgent> {
        val list = ArrayList<MediationAgent>(config.networks.size)
        val bids = ArrayList<BiddingAgent>()
        // The first entry's price of each network, for bidders that price by another network.
        val byNetwork = HashMap<String, Double>()
        // putIfAbsent keeps the first entry's price for each network, and missing prices read as
        // 0. For example, entries A 5.0, B 3.0 and A 1.0 give A 5.0 and B 3.0.
        config.networks.forEachIndexed { index, info -> byNetwork.putIfAbsent(info.getNetworkName(), prices.getOrElse(index) { 0f }.toDouble()) }
        config.networks.forEachIndexed { index, info ->
            val network = AdServices.mediation.findNetwork(info.getNetworkName()) ?: return@forEachIndexed
            val bidder = try {
                network.initBidding(adType.id, info, size)
            } catch (e: Throwable) {
                Log.println(Log.WARN, "CAS.AI", "$adType [${info.getNetworkName()}] bidding not created: $e")
                return@forEachIndexed
            }
            // A network that returns a bidder takes part only in the auction and gets no waterfall
            // agent for this entry.
            if (bidder != null) {
                bidder.fallbackPrice = prices.getOrElse(index) { 0f }.toDouble()
                bidder.configPrices = byNetwork
                bids.add(bidder)
                return@forEachIndexed
            }
            val agent = try {
                when (adType) {
                    AdType.Interstitial -> network.initInterstitial(info)
                    AdType.Rewarded -> network.initRewarded(info)
                    else -> network.initBanner(info, size ?: AdSize.BANNER)
                }
            } catch (e: Throwable) {
                Log.println(Log.WARN, "CAS.AI", "$adType [${info.getNetworkName()}] not created: $e")
                return@forEachIndexed
            }
            // The agent's price comes from the same index as its config entry.
            agent.initManager(this, prices.getOrElse(index) { 0f }.toDouble(), info)
            list.add(agent)
        }
        // Highest price first; equal prices keep the config's order.
        list.sortByDescending { it.cpm }
        bidders = bids
        bidAgent = null
        return list
    }
}
