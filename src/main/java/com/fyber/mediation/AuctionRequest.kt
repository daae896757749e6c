/*
 * Builds one auction request for a placement, sends it over HTTP and turns the outcome into a
 * completed AuctionResponse future. startAuction records the start time and calls
 * sendAuctionRequest. That method first gathers programmatic network info from started adapters,
 * then assembles a sectioned JSON body from marketplace auction parameters, user info, privacy
 * settings and tracking ids, and posts it through a timeout-bounded future. When that future
 * settles, a listener on the executor calls onAuctionResponse. It classifies the result by status
 * code and ad type header, reports analytics, posts an event bus message and completes
 * auctionResult with a response or an AuctionErrors exception. auctionResult is the shared output:
 * the caller gets it back before the request finishes.
 */
package com.fyber.mediation

import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Pair
import com.fyber.fairbid.common.concurrency.FutureUtils
import com.fyber.fairbid.common.concurrency.SettableFuture
import com.fyber.fairbid.http.FairBidHttpUtils
import com.fyber.fairbid.http.connection.HttpClient
import com.fyber.fairbid.http.requests.DefaultUserAgentProvider
import com.fyber.fairbid.http.requests.JsonPostBodyProvider
import com.fyber.fairbid.internal.Constants
import com.fyber.fairbid.internal.Framework
import com.fyber.fairbid.internal.Logger
import com.fyber.fairbid.internal.TrackingIdsUtils
import com.fyber.fairbid.internal.Utils
import com.fyber.fairbid.mediation.Network
import com.fyber.fairbid.mediation.abstr.NetworkAdapter
import com.fyber.fairbid.mediation.adapter.AdapterPool
import com.fyber.fairbid.mediation.display.NetworkModel
import com.fyber.fairbid.mediation.pmn.ProgrammaticNetworkAdapter
import com.fyber.fairbid.mediation.pmn.ProgrammaticNetworkInfo
import com.fyber.fairbid.mediation.pmn.ProgrammaticSessionInfo
import com.fyber.fairbid.mediation.request.MediationRequest
import com.fyber.fairbid.sdk.ads.PMNAd
import com.fyber.fairbid.sdk.mediation.adapter.marketplace.MarketplaceAdapter
import com.fyber.fairbid.sdk.placements.Placement
import com.fyber.fairbid.sdk.placements.WaterfallAuditResult
import com.fyber.fairbid.sdk.session.UserSessionTracker
import com.fyber.fairbid.sdk.testsuite.bus.EventBus
import com.fyber.fairbid.user.Gender
import com.fyber.fairbid.user.UserInfo
import com.fyber.marketplace.auction.params.MarketplaceAuctionParameters
import java.net.HttpURLConnection
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds the state of one auction. The constructor values feed body building and analytics,
 * startTimeMillis is the reference for every duration, and auctionResult is both returned by
 * startAuction and completed by onAuctionResponse.
 */
class AuctionRequest(
    val mediationRequest: MediationRequest,
    val programmaticNetworks: List<NetworkModel>,
    val placement: Placement,
    val adUnit: MediationSettings,
    val exchangeData: Map<String, Any>,
    val adapterPool: AdapterPool,
    val executor: ScheduledExecutorService,
    val clockHelper: Utils.ClockHelper,
    idUtils: IdUtils,
    analyticsReporter: AnalyticsReporter,
    val fallbackEnabled: Boolean,
    val demandTestMode: Boolean,
    loggerOverride: PrefixedLogger?,
    val auctionResult: SettableFuture<AuctionResponse>,
) {
    companion object {
        /**
         * Combines a configured network model with the adapter's session info. The instance id is
         * the only field that can differ from the model: in test mode the adapter may substitute
         * its own id.
         */
        fun buildProgrammaticNetworkInfo(
            networkModel: NetworkModel,
            programmaticSessionInfo: ProgrammaticSessionInfo,
            waterfallNetworkAdapter: NetworkAdapter,
            adType: Constants.AdType
        ): ProgrammaticNetworkInfo {
            // testModeInfo is a pair whose second component alone switches test mode on; a null
            // testModeInfo counts as off.
            val isPmnTestModeEnabled = waterfallNetworkAdapter.testModeInfo?.second == true

            val programmatic = if (isPmnTestModeEnabled) {
                // If the adapter supplies no test instance id, the model's own instanceId is used,
                // so test mode never leaves the id empty.
                waterfallNetworkAdapter.provideTestModePmnInstanceId(
                    adType,
                    networkModel.instanceId
                ) ?: networkModel.instanceId
            } else {
                networkModel.instanceId
            }

            // Argument order is network name, programmatic name, app id, chosen instance id,
            // session id, then instance data; keep it in step with the ProgrammaticNetworkInfo
            // constructor.
            return ProgrammaticNetworkInfo(
                networkModel.name,
                programmaticSessionInfo.programmaticName,
                programmaticSessionInfo.appId,
                programmatic,
                programmaticSessionInfo.sessionId,
                networkModel.instanceData
            )
        }

        // 18 is the event bus "auction finished" event
        fun postAuctionFinished(placementId: Int, status: FillStatus) {
            // With no receivers registered, no Message is obtained or sent, so this is cheap when
            // nothing listens.
            if (EventBus.hasReceivers(18)) {
                val eventBusMainThread: Handler = EventBus.eventBusMainThread
                val message: Message = eventBusMainThread.obtainMessage(18)
                // Receivers read the placement id from arg1 and the FillStatus from obj; the
                // message is delivered through the event bus's main-thread handler.
                message.arg1 = placementId
                message.obj = status
                eventBusMainThread.sendMessage(message)
            }
        }

        /**
         * Runs on the executor once delegateTask settles, with either a parsed response or a
         * throwable. The three top-level blocks are independent checks: response present,
         * throwable present, and both absent. Each path that completes auctionResult also posts
         * the matching FillStatus to the event bus and reports to analytics.
         */
        fun onAuctionResponse(
            auctionRequest: AuctionRequest,
            responseHandler: AuctionResponseHandler,
            programmaticNetworkInfo: List<ProgrammaticNetworkInfo>,
            adapterStartTimeout: Int,
            auctionResponse: AuctionRequestResponse?,
            throwable: Throwable?
        ) {
            val endTime = System.currentTimeMillis()
            // Duration is measured from startTimeMillis, so startAuction must run before the
            // request is sent; with startTimeMillis still 0 this would equal the current epoch
            // time.
            val requestDuration = endTime - auctionRequest.startTimeMillis

            if(auctionResponse != null){
                // Success is reported for every HTTP response before it is classified, including
                // 204 and empty bodies.
                auctionRequest.analyticsReporter.reportAuctionResponseSuccess(
                    auctionRequest.mediationRequest,
                    auctionRequest.adUnit,
                    requestDuration,
                    auctionResponse.statusCode,
                    auctionRequest.fallbackEnabled
                )
                // A 204 is a normal no-fill result, not an error. The future is completed with
                // NoFillAuctionResponse.
                if (auctionResponse.statusCode == HttpURLConnection.HTTP_NO_CONTENT) {
                    postAuctionFinished(auctionRequest.placement.id, FillStatus.NO_FILL)
                    auctionRequest.logger.debug("Request success - returned `no fill` response - 204")

                    auctionRequest.analyticsReporter.reportAuctionNoFill(
                        auctionRequest.placement,
                        auctionRequest.adUnit,
                        auctionRequest.mediationRequest,
                        auctionRequest.fallbackEnabled
                    )
                    // No-fill completes the future with a value rather than an exception, so
                    // callers must check the response type, not only for failure.
                    auctionRequest.auctionResult.set(
                        NoFillAuctionResponse(auctionRequest.startTimeMillis, endTime)
                    )
                } else if (auctionResponse.response.length() > 0) {
                    auctionRequest.logger.debugFormatted(
                        "Request success - returned status code -> %d - response -> %s",
                        auctionResponse.statusCode,
                        auctionResponse.response.toString()
                    )
                    val auctionJson = auctionResponse.response
                    val headers = auctionResponse.headers

                    // the ad type header selects the kind of auction response
                    val adTypeHeader = headers["X-IA-Ad-Type"]
                    // A missing, empty or non-numeric header yields null, which maps to UNKNOWN.
                    // For example "11" gives 11, while "abc" gives null.
                    val adTypeCode = if (adTypeHeader.isNullOrEmpty()) {
                        null
                    } else {
                        try {
                            adTypeHeader.toInt()
                        } catch (ex: NumberFormatException) {
                            null
                        }
                    }
                    // Several codes share a type: 4, 6, 8 and 15 all become DTX, and any code not
                    // listed, such as 7, becomes UNKNOWN.
                    val auctionType = when (adTypeCode) {
                        null -> AuctionData.AuctionType.UNKNOWN
                        4, 6, 8 -> AuctionData.AuctionType.DTX
                        11 -> AuctionData.AuctionType.PMN
                        14 -> AuctionData.AuctionType.TMN
                        15 -> AuctionData.AuctionType.DTX
                        else -> AuctionData.AuctionType.UNKNOWN
                    }
                    // A missing or non-numeric timeout header gives null, which the auction data
                    // objects receive as they are.
                    val sessionTimeout = headers["X-IA-SESSION-TIMEOUT"]?.toLongOrNull()

                    val trackingUrls = if (auctionJson == null) {
                        TrackingUrls.NO_TRACKING
                    } else {
                        // optString returns an empty string for an absent key, so missing tracking
                        // URLs become "" rather than null.
                        TrackingUrls(
                            auctionJson.optString("impression"),
                            auctionJson.optString("click"),
                            auctionJson.optString("completion")
                        )
                    }
                    // The price is read from auction.pricing_value and defaults to 0.0 when that
                    // field is absent, for example {"auction":{}} gives 0.0.
                    val price = Utils.getJSONEntryOrEmpty(auctionJson, "auction").optDouble("pricing_value", 0.0)

                    // TMN auctions are built without reading the ad, auction object or markup;
                    // only the other types look at those parts of the body.
                    val auction: AuctionData = if (auctionType == AuctionData.AuctionType.TMN) {
                        AuctionData.TmnAuction(
                            trackingUrls,
                            price,
                            auctionType,
                            headers,
                            sessionTimeout,
                            System.currentTimeMillis()
                        )
                    } else {
                        val hasAd = auctionJson.has("ad")
                        val auctionObject = auctionJson.optJSONObject("auction")
                        val markup = Utils.getJSONEntryOrEmpty(auctionJson, "ad").optString("markup", "")
                        // DTX takes advertiser, creative, campaign and network details from
                        // headers, and PMN takes the "pmn" JSON entry. Any other type becomes an
                        // EmptyAuction holding only a timestamp, and its validation result decides
                        // the path below.
                        when (auctionType) {
                            AuctionData.AuctionType.DTX -> AuctionData.DtxAuction(
                                trackingUrls,
                                headers["X-IA-Adomain"],
                                headers["X-IA-Creative-ID"],
                                headers["X-IA-Campaign-ID"],
                                headers["X-IA-AdNetwork"],
                                price,
                                hasAd,
                                auctionObject,
                                auctionType,
                                markup,
                                headers,
                                sessionTimeout,
                                System.currentTimeMillis()
                            )
                            AuctionData.AuctionType.PMN -> AuctionData.PmnAuction(
                                trackingUrls,
                                Utils.getJSONEntryOrEmpty(auctionJson, "pmn"),
                                price,
                                hasAd,
                                auctionObject,
                                auctionType,
                                markup,
                                headers,
                                sessionTimeout,
                                System.currentTimeMillis()
                            )
                            else -> AuctionData.EmptyAuction(System.currentTimeMillis())
                        }
                    }

                    // The validation result alone decides between the fill path and the error
                    // path; its message becomes the InvalidResponse text on failure.
                    val auctionValidation = auction.validate()
                    if (auctionValidation.isValid()) {
                        // This end time is taken after parsing and validation, so fill responses
                        // include that work, unlike the no-fill end time taken at entry.
                        val actualEndTime = System.currentTimeMillis()
                        postAuctionFinished(auctionRequest.placement.id, FillStatus.FILL)

                        when (auction.getType()) {
                            AuctionData.AuctionType.PMN -> {
                                try {
                                    // PMNAd.create combines the markup, the pmn JSON and the price
                                    // with the network info gathered before the request. This list
                                    // is the one captured in sendAuctionRequest, not a fresh
                                    // recomputation.
                                    val pmnAd = PMNAd.create(
                                        auction.getMarkup(),
                                        auction.getPmnJson(),
                                        auction.getPricingValue(),
                                        programmaticNetworkInfo,
                                    )
                                    val programmaticAuctionResponse =
                                        ProgrammaticAuctionResponse(
                                            pmnAd,
                                            auctionRequest.programmaticNetworks,
                                            auctionRequest.startTimeMillis,
                                            actualEndTime,
                                            auction
                                        )

                                    auctionRequest.auctionResult.set(programmaticAuctionResponse)
                                } catch (ex: JSONException) {
                                    val message =
                                        "There was a problem parsing the json for a programmatic response"

                                    // JSONException is caught before the general Exception, so
                                    // parse failures become ParseError with this fixed text, while
                                    // other failures carry their own message.
                                    auctionRequest.analyticsReporter.reportAuctionPmnResponseFailure(
                                        auctionRequest.placement,
                                        auctionRequest.adUnit,
                                        auctionRequest.mediationRequest,
                                        auction,
                                        message
                                    )

                                    // ParseError takes no message, so the detail reaches only the
                                    // analytics report above.
                                    auctionRequest.auctionResult.setException(
                                        AuctionErrors.ParseError()
                                    )
                                } catch (ex: Exception) {
                                    // A null exception message becomes an empty string for both
                                    // the report and ProgrammaticError.
                                    val message = ex.message ?: ""

                                    auctionRequest.analyticsReporter.reportAuctionPmnResponseFailure(
                                        auctionRequest.placement,
                                        auctionRequest.adUnit,
                                        auctionRequest.mediationRequest,
                                        auction,
                                        message
                                    )

                                    auctionRequest.auctionResult.setException(
                                        AuctionErrors.ProgrammaticError(
                                            message
                                        )
                                    )
                                }
                            }
                            AuctionData.AuctionType.DTX -> {
                                // BidResponse receives the raw response JSON and all headers.
                                // Inside this branch the name auctionResponse then refers to the
                                // DtxResponse, not the method parameter.
                                val bidResponse = BidResponse(auctionResponse.response, auctionResponse.headers, auction.getPricingValue())
                                val auctionResponse =
                                    DtxResponse(bidResponse, auctionRequest.startTimeMillis, actualEndTime, auction)
                                auctionRequest.auctionResult.set(auctionResponse)
                            }
                            AuctionData.AuctionType.TMN -> {
                                // TMN fills get their own analytics event before the future is
                                // completed with an AuctionDataWrapper carrying the parsed
                                // tracking URLs.
                                auctionRequest.analyticsReporter.reportAuctionTmnFillResponse(
                                    auctionRequest.placement,
                                    auctionRequest.adUnit,
                                    auctionRequest.mediationRequest
                                )
                                auctionRequest.auctionResult.set(
                                    AuctionDataWrapper(
                                        auction.getTrackingUrls(),
                                        auctionRequest.startTimeMillis,
                                        actualEndTime,
                                        auction
                                    )
                                )
                            }
                            else -> {
                            }
                        }
                    } else {
                        // Every invalid auction ends with InvalidResponse below. Only PMN, TMN and
                        // UNKNOWN send an extra type-specific report, while DTX gets just the
                        // generic exception.
                        postAuctionFinished(auctionRequest.placement.id, FillStatus.ERROR)

                        when (auction.getType()) {
                            AuctionData.AuctionType.PMN -> {
                                auctionRequest.analyticsReporter.reportAuctionPmnResponseFailure(
                                    auctionRequest.placement,
                                    auctionRequest.adUnit,
                                    auctionRequest.mediationRequest,
                                    auction,
                                    auction.validate().message,
                                )
                            }
                            AuctionData.AuctionType.TMN -> {
                                auctionRequest.analyticsReporter.reportAuctionFmpResponseFailure(
                                    auctionRequest.placement,
                                    auctionRequest.adUnit,
                                    auctionRequest.mediationRequest,
                                    auction,
                                    auction.validate().message,
                                    auctionRequest.fallbackEnabled
                                )
                            }
                            AuctionData.AuctionType.UNKNOWN -> {
                                auctionRequest.analyticsReporter.reportAuctionInvalidResponseError(
                                    auctionRequest.placement,
                                    auctionRequest.adUnit,
                                    auctionRequest.mediationRequest
                                )
                            }
                            else -> {}
                        }

                        auctionRequest.auctionResult.setException(
                            AuctionErrors.InvalidResponse(
                                auctionValidation.message
                            )
                        )
                    }
                } else {
                    // This branch is reached when the status is not 204 and the body has no keys.
                    // It uses the handler's error message, or an empty string when that is null.
                    auctionRequest.analyticsReporter.reportAuctionInvalidResponseError(
                        auctionRequest.placement,
                        auctionRequest.adUnit,
                        auctionRequest.mediationRequest
                    )
                    auctionRequest.logger.debugFormatted(
                        "Request finish - returned status code -> %s - empty response",
                        auctionResponse.statusCode
                    )
                    auctionRequest.auctionResult.setException(
                        AuctionErrors.EmptyResponse(
                            responseHandler.errorMessage ?: ""
                        )
                    )
                }
            }

            // Failures of delegateTask arrive here: a timeout, or any error from the connection or
            // response handling.
            if (throwable != null) {
                if (FutureUtils.isTimeout(throwable)) {
                    auctionRequest.logger.debug("Auction request timed out after $adapterStartTimeout seconds")

                    // Uses the wrapped cause as the TimeoutException when present; otherwise it
                    // builds one from the throwable's message.
                    val cause = throwable.cause as TimeoutException? ?: TimeoutException(throwable.message)
                    // The event and the timeout report are sent only when setException returns
                    // true, so nothing is reported for a result that was not recorded by this
                    // call.
                    if (auctionRequest.auctionResult.setException(AuctionErrors.Timeout(cause))) {
                        postAuctionFinished(auctionRequest.placement.id, FillStatus.TIMEOUT)

                        auctionRequest.analyticsReporter.reportAuctionRequestTimeout(
                            auctionRequest.mediationRequest,
                            auctionRequest.adUnit,
                            requestDuration,
                            adapterStartTimeout,
                            auctionRequest.fallbackEnabled
                        )
                    }
                } else {
                    auctionRequest.logger.debugFormatted(
                        "Auction - exception performing the request %s",
                        throwable.localizedMessage
                    )
                    // The same gate applies: the ERROR event and the reports below run only when
                    // this call's setException returns true.
                    if (auctionRequest.auctionResult.setException(
                            AuctionErrors.Generic.wrap(throwable)
                        )
                    ) {
                        postAuctionFinished(auctionRequest.placement.id, FillStatus.ERROR)

                        // Error reporting depends on the cause. A CodedSdkException supplies its
                        // own code and message. An AuctionBodyParseException is reported both as a
                        // response with its error code and as an invalid response. Anything else
                        // uses the handler's status code and the throwable message.
                        if(throwable.cause is CodedSdkException){
                            val error = throwable.cause as CodedSdkException
                            auctionRequest.analyticsReporter.reportAuctionResponseError(
                                auctionRequest.placement,
                                auctionRequest.adUnit,
                                auctionRequest.mediationRequest,
                                auctionRequest.startTimeMillis,
                                error.errorCode,
                                error.message ?: "",
                                auctionRequest.fallbackEnabled
                            )
                        } else{
                            if (throwable.cause is AuctionBodyParseException) {
                                auctionRequest.analyticsReporter.reportAuctionResponseSuccess(
                                    auctionRequest.mediationRequest,
                                    auctionRequest.adUnit,
                                    requestDuration,
                                    (throwable.cause as AuctionBodyParseException).errorCode,
                                    auctionRequest.fallbackEnabled
                                )
                                auctionRequest.analyticsReporter.reportAuctionInvalidResponseError(
                                    auctionRequest.placement,
                                    auctionRequest.adUnit,
                                    auctionRequest.mediationRequest
                                )
                            } else {
                                auctionRequest.analyticsReporter.reportAuctionResponseError(
                                    auctionRequest.placement,
                                    auctionRequest.adUnit,
                                    auctionRequest.mediationRequest,
                                    auctionRequest.startTimeMillis,
                                    responseHandler.statusCode,
                                    throwable.message ?: "",
                                    auctionRequest.fallbackEnabled
                                )
                            }
                        }
                    }
                }
            }

            // With neither a response nor a throwable, only an analytics error is sent.
            // responseHandler.errorMessage must be non-null here, or the !! throws.
            if (auctionResponse == null && throwable == null) {
                auctionRequest.analyticsReporter.reportAuctionResponseError(
                    auctionRequest.placement,
                    auctionRequest.adUnit,
                    auctionRequest.mediationRequest,
                    auctionRequest.startTimeMillis,
                    responseHandler.statusCode,
                    responseHandler.errorMessage!!,
                    auctionRequest.fallbackEnabled
                )
            }
        }
    }

    val idUtils: IdUtils = idUtils

    val analyticsReporter: AnalyticsReporter = analyticsReporter

    /**
     * A supplied logger replaces the default one; otherwise messages get the "AuctionAgent" prefix
     * and are formatted with this request's context.
     */
    val logger = loggerOverride ?: PrefixedLogger(
        "AuctionAgent",
        this,
        LogMessageFormatter(this)
    )

    /**
     * Set by startAuction and read for request duration, auction delay and every response start
     * time.
     */
    var startTimeMillis = 0L

    /**
     * Returns auctionResult right after the request is dispatched; the caller waits on this future
     * for the outcome or an AuctionErrors exception.
     */
    fun startAuction(
        auctionUrl: String,
        adapterStartTimeout: Int,
        waterfallAuditResult: WaterfallAuditResult,
        disableMarketplace: Boolean,
        ueTracker: UserSessionTracker,
        trackingIDsUtils: TrackingIdsUtils,
        privacyStore: PrivacyStore,
        usingSharedPreferences: Boolean
    ): SettableFuture<AuctionResponse> {
        startTimeMillis = System.currentTimeMillis()
        logger.debug("go")

        sendAuctionRequest(
            auctionUrl,
            adapterStartTimeout,
            waterfallAuditResult,
            disableMarketplace,
            ueTracker,
            trackingIDsUtils,
            privacyStore,
            usingSharedPreferences
        )

        return auctionResult
    }

    @Suppress("LongMethod", "ComplexMethod", "CyclomaticComplexMethod")
    fun sendAuctionRequest(
        auctionUrl: String,
        adapterStartTimeout: Int,
        waterfallAuditResult: WaterfallAuditResult,
        disableMarketplace: Boolean,
        ueTracker: UserSessionTracker,
        trackingIDsUtils: TrackingIdsUtils,
        privacyStore: PrivacyStore,
        usingSharedPreferences: Boolean
    ) {
        // delegateTask bounds timeoutableTask to adapterStartTimeout seconds on executor; a value
        // of 10 gives 10 seconds. delegateTask is the future handed to the response handler, and
        // its listener drives onAuctionResponse.
        val timeoutableTask = SettableFuture.create<AuctionRequestResponse>()
        val delegateTask = FutureUtils.withTimeout(
            timeoutableTask,
            executor,
            adapterStartTimeout.toLong(),
            TimeUnit.SECONDS
        )

        // The getter recomputes and blocks on every access, so it is read once here. The same list
        // goes into pmn_bids and, later, PMNAd.create.
        val pmNetworksInfo = programmaticNetworkInfo

        val marketplace = marketplaceAdapter
        // The parameters are keyed by the placement id as a string, and the !! on the next
        // assignment requires the bridge to return them.
        val marketplaceParams = marketplace.marketplaceBridge.getAuctionParameters(placement.id.toString())
        // The auction is recorded on the tracker before the user_sessions section below reads from
        // that same tracker.
        ueTracker.trackAuction()
        val fmpParams: MarketplaceAuctionParameters = marketplaceParams!!

        val data =
            JSONObject()

        // client params
        val clientParams = JSONObject()
        // Each section is built in its own runCatching, with data.put as its last step. A failure
        // therefore logs an error and leaves only that section's key out, while the remaining
        // sections are still sent.
        runCatching {
            // Age is sent only when it is known and non-negative. Gender is sent only for MALE or
            // FEMALE, using its code.
            UserInfo.getAgeFromBirthdate()?.takeIf { it >= 0 }?.let {
                clientParams.put("age", it)
            }
            UserInfo.getGender()?.takeIf { it == Gender.MALE || it == Gender.FEMALE }?.let {
                clientParams.put("gender", it.code)
            }
            // coppa_applies is true when either flag holds, while is_child mirrors only
            // usingSharedPreferences. For example, isChild true with the flag false gives
            // coppa_applies true and is_child false.
            clientParams.put("coppa_applies", UserInfo.isChild() || usingSharedPreferences)
            clientParams.put("is_child", usingSharedPreferences)
            // A non-empty system property supplies distributor_id; without it the key is absent.
            val portal = System.getProperty("fairbid.exchange.testEnvironmentConfiguration.portal")
            if (!portal.isNullOrEmpty()) {
                clientParams.put("distributor_id", portal)
            }
            // A missing advertising id is sent as JSONObject.NULL, so the key is present with a
            // JSON null value.
            val advertisingIdInfo = idUtils.getAdvertisingId(500L)
            clientParams.put("bundle_id", fmpParams.bundleId)
            clientParams.put("android_advertising_id", advertisingIdInfo?.id ?: JSONObject.NULL)
            val appSetIdInfo = idUtils.getAppSetId(500L)
            // The app set id and its scope are added together and only when the id is non-empty.
            if (appSetIdInfo != null) {
                val appSetId = appSetIdInfo.id
                if (appSetId.length > 0) {
                    clientParams.put("app_set_id", appSetId)
                    clientParams.put("app_set_id_scope", appSetIdInfo.scope)
                }
            }
            clientParams.put("publisher_supplied_user_id", UserInfo.getRawUserId())
            clientParams.put("install_id", trackingIDsUtils.installId)
            clientParams.put("sdk_session_id", trackingIDsUtils.sdkSessionId)
            clientParams.put("disable_marketplace", disableMarketplace)

            val privacy = JSONObject()
            // consentToInt gives -1 when no consent is stored, and then the key is omitted. A
            // value of 1 becomes true and any other value false, so 0 gives false.
            val gdprConsent = PrivacyStore.consentToInt(privacyStore.gdprConsent)
            if (gdprConsent != -1) {
                privacy.put("gdpr_privacy_consent", gdprConsent == 1)
            }
            // org.json drops a key that is put with a null value, so an absent stored string
            // leaves gdpr_consent_string or us_privacy out of the body.
            privacy.put("gdpr_consent_string", privacyStore.privacyPreferences.getString("gdpr_consent_string", null))
            privacy.put("us_privacy", privacyStore.defaultPreferences.getString("IABUSPrivacy_String", null))
            val lgpdConsent = PrivacyStore.consentToInt(privacyStore.lgpdConsent)
            if (lgpdConsent != -1) {
                privacy.put("lgpd_privacy_consent", lgpdConsent == 1)
            }
            // The advertising id's limit-ad-tracking flag wins when that id is known. Otherwise
            // the marketplace doNotTrack value is used, and a null there throws inside
            // runCatching, dropping the whole client_params section.
            val dnt = if (advertisingIdInfo != null) advertisingIdInfo.limitAdTrackingEnabled else fmpParams.doNotTrack
            privacy.put("do_not_track", dnt!!)
            clientParams.put("privacy", privacy)
            data.put("client_params", clientParams)
        }.exceptionOrNull()?.let {
            Logger.error("AuctionRequestBody - Error when converting client params to json", it)
        }

        // sdk params
        val sdkParams = JSONObject()
        runCatching {
            // A null list leaves its key out, but sdk_params is still added, even as an empty
            // object.
            fmpParams.supportedApis?.let {
                sdkParams.put("api", JSONArray(it))
            }
            fmpParams.supportedProtocols?.let {
                sdkParams.put("protocols", JSONArray(it))
            }
            fmpParams.supportedMimes?.let {
                sdkParams.put("mimes", JSONArray(it))
            }
            data.put("sdk_params", sdkParams)
        }.exceptionOrNull()?.let {
            Logger.error("AuctionRequestBody - Error when converting sdk params to json", it)
        }

        // device params
        val deviceParams = JSONObject()
        runCatching {
            // Screen size, language and model come from the marketplace parameters.
            // input_languages is added only when that list is non-null.
            deviceParams.put("height", fmpParams.height)
            deviceParams.put("width", fmpParams.width)
            deviceParams.put("language", fmpParams.language)
            deviceParams.put("device_model", fmpParams.deviceModel)
            deviceParams.put("framework_name", Framework.framework)
            fmpParams.inputLanguages?.let {
                deviceParams.put("input_languages", JSONArray(it))
            }
            data.put("device_params", deviceParams)
        }.exceptionOrNull()?.let {
            Logger.error("AuctionRequestBody - Error when converting device params to json", it)
        }

        // location params
        val locationParams = JSONObject()
        runCatching {
            // Any null value among these fields leaves its key out, because org.json removes keys
            // put with null.
            locationParams.put("mobile_country_code", fmpParams.mobileCountryCode)
            locationParams.put("mobile_network_code", fmpParams.mobileNetworkCode)
            locationParams.put("network", fmpParams.network)
            locationParams.put("latitude_longitude", fmpParams.latitudeLongitude)
            locationParams.put("vertical_accuracy", fmpParams.verticalAccuracy)
            locationParams.put("horizontal_accuracy", fmpParams.horizontalAccuracy)
            locationParams.put("time_accuracy", fmpParams.timeAccuracy)
            locationParams.put("carrier", fmpParams.carrier)
            data.put("location_params", locationParams)
        }.exceptionOrNull()?.let {
            Logger.error(
                "AuctionRequestBody - Error when converting location params to json",
                it
            )
        }

        // request params
        val requestParams = JSONObject()
        runCatching {
            // A system property set to "PMN_ENABLED" marks the request as a demand test ad,
            // independently of the demandTestMode flag handled later.
            if (System.getProperty("fairbid.exchange.testEnvironmentConfiguration.pmnTestMode") == "PMN_ENABLED") {
                requestParams.put("demand_test_ad", true)
            }
            requestParams.put("version", "2.2.0-fairbid-android-3.43.0")
            // secure is 1 when cleartext traffic is not permitted for the host of auctionUrl, and
            // 0 otherwise. It is derived from auctionUrl even when the endpoint property later
            // overrides the URL.
            requestParams.put("secure", if (!FairBidHttpUtils.isCleartextPermitted(android.net.Uri.parse(auctionUrl).host)) 1 else 0)
            requestParams.put("supported_types_bitwise", fmpParams.supportedTypesBitwise)
            requestParams.put("ad_request_id", mediationRequest.requestId)
            data.put("request_params", requestParams)
        }.exceptionOrNull()?.let {
            Logger.error("AuctionRequestBody - Error when converting client params to json", it)
        }

        // unit params
        val unitParams = JSONObject()
        runCatching {
            unitParams.put("app_version", fmpParams.appVersion)
            unitParams.put("placement_id", placement.id)
            unitParams.put("unit_id", adUnit.id)
            data.put("unit_params", unitParams)
        }.exceptionOrNull()?.let {
            Logger.error("AuctionRequestBody - Error when converting unit params to json", it)
        }

        // mediation_auction_data
        val mediationAuctionData = JSONObject()
        runCatching {
            // Combines the waterfall audit bids, the programmatic bids gathered before building,
            // and the caller's exchange data map.
            mediationAuctionData.put("mediation_bids", AuctionRequestBody.mediationBids(waterfallAuditResult))
            mediationAuctionData.put("pmn_bids", AuctionRequestBody.pmnBids(pmNetworksInfo))
            mediationAuctionData.put("exchange_data", JSONObject(exchangeData))
            data.put("mediation_auction_data", mediationAuctionData)
        }.exceptionOrNull()?.let {
            Logger.error(
                "AuctionRequestBody - Error when converting mediation auction data to json",
                it
            )
        }

        // contextual_data
        val placementAdType = placement.adType
        // One timestamp is taken and passed as the reference time for computing user session data.
        val currentTimeMillis = System.currentTimeMillis()
        val contextualData = JSONObject()
        runCatching {
            contextualData.put(
                "user_sessions",
                AuctionRequestBody.userSessions(ueTracker, placementAdType, currentTimeMillis)
            )
            data.put("contextual_data", contextualData)
        }.exceptionOrNull()?.let {
            Logger.error(
                "AuctionRequestBody - Error when converting contextual data to json",
                it
            )
        }

        // marketplace_sdk_params
        val marketplaceSdkParams = fmpParams.marketplaceEntry
        // Only a JSONException is caught here, unlike the runCatching sections above.
        try {
            data.put("marketplace_sdk_params", marketplaceSdkParams)
        } catch (exception: JSONException) {
            Logger.error("AuctionRequestBody - Error when adding Marketplace SDK params to json", exception)
        }

        // add demand test mode to request params if necessary
        if (demandTestMode) {
            // Reuses the built request_params object when present. If that section failed, opt
            // returns null and request_params becomes {"demand_test_ad":true} alone.
            try {
                (data.opt("request_params") as JSONObject? ?: JSONObject()).apply {
                    put("demand_test_ad", true)
                }.run {
                    data.put("request_params", this)
                }
            } catch (exception: JSONException) {
                Logger.error("AuctionRequestBody - Error when converting request params to json", exception)
            }
        }

        val postBodyProvider = JsonPostBodyProvider(data)
        // A non-empty endpoint system property replaces auctionUrl as the address the request is
        // sent to.
        val urlString =
            System.getProperty("fairbid.exchange.endpoint", "")
        val auctionUrlToUse = if (!TextUtils.isEmpty(urlString)) urlString else auctionUrl

        // The handler completes delegateTask, and its statusCode and errorMessage are read again
        // in onAuctionResponse for error reports.
        val responseHandler = AuctionResponseHandler(delegateTask)

        logger.debug(
            "Requesting " + placement.adType.toString().lowercase(Locale.ROOT) +
                " from Fyber Marketplace - " + auctionUrlToUse
        )

        // Reports how long after the waterfall began this auction started; a waterfall started at
        // 1000 and an auction at 1250 gives 250.
        analyticsReporter.reportAuctionRequest(
            mediationRequest,
            startTimeMillis - waterfallAuditResult.startedAt,
            placement,
            waterfallAuditResult,
            fallbackEnabled
        )

        val userAgentProvider = DefaultUserAgentProvider(marketplace.marketplaceBridge)

        // The fallback header is sent only for fallback auctions; otherwise no extra headers are
        // added.
        val extraHeaders = if (fallbackEnabled)
            mapOf("X-FairBid-Fallback" to "true")
        else
            emptyMap()

        // The connection runs on executor. The listener below then calls onAuctionResponse on
        // executor with either the response or the throwable.
        HttpClient.createHttpConnectionBuilder(auctionUrlToUse)
            .withResponseHandler(responseHandler)
            .withPostBodyProvider(postBodyProvider)
            .withUserAgentProvider(userAgentProvider)
            .withHeaders(extraHeaders)
            .build().trigger(executor)

        delegateTask.addListener({ auctionResponse: AuctionRequestResponse?, throwable: Throwable? ->
            onAuctionResponse(
                this,
                responseHandler,
                pmNetworksInfo,
                adapterStartTimeout,
                auctionResponse,
                throwable
            )
        }, executor)
    }

    /**
     * Recomputed on each read. It selects configured programmatic networks whose pooled adapter is
     * a ProgrammaticNetworkAdapter supporting this instance and request, then blocks until their
     * start futures settle. From the adapters that started and may fetch while an ad is on screen,
     * it collects session info. Networks without a pooled adapter are skipped without a log.
     */
    private val programmaticNetworkInfo: MutableList<ProgrammaticNetworkInfo>
        get() {
            val adType = mediationRequest.adType
            val programmaticNetworksInfo = mutableListOf<ProgrammaticNetworkInfo>()
            val networkPromises = ArrayList<SettableFuture<Boolean>>()
            val waitingAdapters =
                ArrayList<Pair<NetworkAdapter, NetworkModel>>()
            for (networkModel in programmaticNetworks) {
                // Adapter lookup is done while holding the adapterPool lock.
                val waterfallNetworkAdapter = synchronized(adapterPool) {
                    adapterPool.getAdapter(networkModel.name, true)
                }

                if (waterfallNetworkAdapter != null) {
                    if (waterfallNetworkAdapter is ProgrammaticNetworkAdapter &&
                        waterfallNetworkAdapter.supportsProgrammatic(
                            networkModel.instanceId,
                            mediationRequest
                        )
                    ) {
                        waitingAdapters.add(
                            Pair(
                                waterfallNetworkAdapter,
                                networkModel
                            )
                        )
                        // Start futures are gathered so all adapters can be awaited in one
                        // combined wait below.
                        val isStarted = waterfallNetworkAdapter.getTimeoutConstrainedAdapterStartedFuture()
                        networkPromises.add(isStarted)
                    } else {
                        logger.debugFormatted(
                            "NetworkModel[%s] is defined as PMN for %s [%s] and ad type [%s], but does not support it!",
                            networkModel.name,
                            waterfallNetworkAdapter.marketingName,
                            networkModel.instanceId,
                            adType
                        )
                    }
                }
            }

            var sucessfullyWaited = true
            try{
                // If this combined wait throws, no adapter is examined and the returned list is
                // empty.
                FutureUtils.successfulAsList(networkPromises, executor).get()
            } catch (ex: Exception){
                sucessfullyWaited = false
            }

            if(sucessfullyWaited) {
                for (pair in waitingAdapters) {
                    val first: NetworkAdapter = pair.first
                    val second: NetworkModel = pair.second
                    try {
                        val waterfallNetworkAdapter = first as ProgrammaticNetworkAdapter
                        // Each adapter's start future is read again. false logs "not started",
                        // true continues to the fetch-constraint check, and an exception goes to
                        // the catch below.
                        if (waterfallNetworkAdapter.getTimeoutConstrainedAdapterStartedFuture().get()) {
                            val fetchConstraints =
                                waterfallNetworkAdapter.programmaticFetchConstraintsWhileShowing()
                            // Decides from the adapter's constraints and on-screen tracker whether
                            // this instance may request while an ad is showing; if not, the
                            // network is logged and left out.
                            if (FetchConstraintsKt.canFetchWhileOnScreen(
                                    fetchConstraints,
                                    waterfallNetworkAdapter.onScreenAdTracker,
                                    second.instanceId,
                                    adType,
                                    first.marketingName
                                )
                            ) {
                                val programmaticSessionInfo =
                                    waterfallNetworkAdapter.getProgrammaticSessionInfo(
                                        second,
                                        mediationRequest
                                    )
                                // A null session info drops the network without a log.
                                if (programmaticSessionInfo != null) {
                                    val nInfo = buildProgrammaticNetworkInfo(
                                        second,
                                        programmaticSessionInfo,
                                        first,
                                        adType
                                    )
                                    programmaticNetworksInfo.add(nInfo)
                                }
                            } else {
                                logger.debugFormatted(
                                    "NetworkModel[%s] is defined as PMN for %s [%s] and ad type [%s], but the adapter does not support requesting while showing!",
                                    second.name,
                                    first.marketingName,
                                    second.instanceId,
                                    adType
                                )
                            }
                        } else {
                            logger.debugFormatted(
                                "NetworkModel[%s] is defined as PMN for %s [%s] and ad type [%s], but the adapter is not started!",
                                second.name,
                                first.marketingName,
                                second.instanceId,
                                adType
                            )
                        }
                    } catch (ex: Exception) {
                        // A timeout is logged with the word "yet", and any other failure with its
                        // message, then the loop continues with the next adapter.
                        logger.debugFormatted(
                            "NetworkModel[%s] is defined as PMN for %s [%s] and ad type [%s], but the adapter is not started %s!",
                            second.name,
                            first.marketingName,
                            second.instanceId,
                            adType,
                            if (FutureUtils.isTimeout(ex)) "yet" else "- error message ->" + ex.message
                        )
                    }
                }
            } else {
                logger.debug("Something wrong happened while waiting for the adapters to start")
            }

            return programmaticNetworksInfo
        }

    /**
     * Requires the pool to hold the adapter under this canonical name; a null or differently typed
     * adapter makes the cast throw.
     */
    private val marketplaceAdapter: MarketplaceAdapter
        get() {
            val adapterName = Network.FYBERMARKETPLACE.canonicalName
            return adapterPool.getAdapter(adapterName) as MarketplaceAdapter
        }
}
