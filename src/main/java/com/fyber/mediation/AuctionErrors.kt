package com.fyber.mediation

import java.util.concurrent.TimeoutException

/**
 * Why a placement request's auction gave no usable winner. The reason is the path that failed, sent
 * with the fallback that replaced it: the auction itself, a programmatic bidder, or the exchange.
 */
sealed class AuctionErrors(message: String?, cause: Throwable?, @JvmField val reason: AuctionType) :
    Exception(message, cause) {

    /**
     * The failures below, down to Generic, carry the reason AUCTION.
     */
    class NoFill : AuctionErrors("The auction had no fill", null, AuctionType.AUCTION)
    class Timeout(cause: TimeoutException) : AuctionErrors("The auction timed out", cause, AuctionType.AUCTION)
    class InvalidResponse(message: String?) : AuctionErrors(message, null, AuctionType.AUCTION)
    class EmptyResponse(message: String?) : AuctionErrors(message, null, AuctionType.AUCTION)
    class MissingTmnResult : AuctionErrors("The auction chose the mediation winner but there is none", null, AuctionType.AUCTION)
    /**
     * The message is the cause's own and may be null.
     */
    class Unexpected(cause: Throwable) : AuctionErrors(cause.message, cause, AuctionType.AUCTION)
    class Generic(cause: Throwable) : AuctionErrors(cause.message, cause, AuctionType.AUCTION) {
        companion object {
            /** The error itself when it is one of these, else wrapped. */
            fun wrap(throwable: Throwable): AuctionErrors = throwable as? AuctionErrors ?: Generic(throwable)
        }
    }

    /**
     * Programmatic-path failures carry the reason PMN.
     */
    class ParseError : AuctionErrors("The programmatic response could not be parsed", null, AuctionType.PMN)
    class ProgrammaticError(message: String?) : AuctionErrors(message, null, AuctionType.PMN)
    class NoWaterfallNetworkException : AuctionErrors("The waterfall doesn't contain the programmatic network", null, AuctionType.PMN)
    class ProgrammaticAdapterMissingException(networkName: String?) :
        AuctionErrors("The programmatic adapter $networkName could not be found", null, AuctionType.PMN)
    class GenericFailure(message: String?) : AuctionErrors(message, null, AuctionType.PMN)

    /**
     * Exchange-path failures carry the reason EXCHANGE.
     */
    class NetworkFailure(message: String?) : AuctionErrors(message, null, AuctionType.EXCHANGE)
    class MarketplaceDisabled : AuctionErrors("The marketplace is disabled for this ad type", null, AuctionType.EXCHANGE)
    class MarketplaceAdapterMissingException : AuctionErrors("The Marketplace adapter could not be found", null, AuctionType.EXCHANGE)

    companion object {
        /** The auction error behind a failure; any other failure, or none, counts as the auction's. */
        fun fromThrowable(throwable: Throwable?): AuctionErrors = when {
            throwable is AuctionErrors -> throwable
            // Only one level of cause is checked; an AuctionErrors nested deeper ends up inside
            // Unexpected.
            throwable?.cause is AuctionErrors -> throwable.cause as AuctionErrors
            else -> Unexpected(throwable ?: Exception("Unknown error"))
        }
    }
}
