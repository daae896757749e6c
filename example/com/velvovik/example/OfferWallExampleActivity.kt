/*
 * Drives the offer wall through a chain of callbacks, with each step logged by print. onCreate
 * sets the user ID and currency listener, starts the offer wall with the listener, and calls show
 * at once. The listener's close starts the first currency request for "coins"; a successful answer
 * leads to a second request for "diamonds", and an error answer ends the chain.
 */
package com.velvovik.example

import android.app.Activity
import android.os.Bundle
import com.fyber.fairbid.ads.OfferWall
import com.fyber.fairbid.ads.OfferWallStartOptions
import com.fyber.fairbid.ads.offerwall.OfferWallError
import com.fyber.fairbid.ads.offerwall.OfferWallListener
import com.fyber.fairbid.ads.offerwall.ShowOptions
import com.fyber.fairbid.ads.offerwall.VirtualCurrencyErrorResponse
import com.fyber.fairbid.ads.offerwall.VirtualCurrencyListener
import com.fyber.fairbid.ads.offerwall.VirtualCurrencyRequestOptions
import com.fyber.fairbid.ads.offerwall.VirtualCurrencySuccessfulResponse
import java.util.concurrent.CopyOnWriteArrayList

/**
 * What an app does with the offer wall: starts it with its app id and security token, shows the
 * offer wall, and when the user closes it asks for the coins earned (then for a currency that the
 * app does not have), logging each callback.
 */
class OfferWallExampleActivity : Activity() {

    /**
     * A copy-on-write list, so a runner can read it while callbacks append.
     */
    val log = CopyOnWriteArrayList<String>()

    private fun print(line: String) {
        println("[offerwall-example] $line")
        log.add(line)
    }

    private val listener = object : OfferWallListener {
        override fun onShow(placementId: String?) = print("Offer wall shown for $placementId")

        override fun onShowError(placementId: String?, error: OfferWallError) = print("Offer wall not shown for $placementId: $error")

        override fun onClose(placementId: String?) {
            print("Offer wall closed for $placementId")
            // Closing is the only trigger for the first currency request.
            OfferWall.requestCurrency(VirtualCurrencyRequestOptions(true, "coins"))
        }
    }

    private val currencyListener = object : VirtualCurrencyListener {
        override fun onVirtualCurrencySuccess(response: VirtualCurrencySuccessfulResponse) {
            print("Currency: +${response.deltaOfCoins} ${response.currencyName} (latest transaction ${response.latestTransactionId})")
            // Reached only after a success, so a failed "coins" request never leads to the
            // "diamonds" request.
            OfferWall.requestCurrency(VirtualCurrencyRequestOptions(false, "diamonds"))
        }

        override fun onVirtualCurrencyError(error: VirtualCurrencyErrorResponse) =
            print("Currency error for ${error.currencyId}: ${error.error} (${error.serverErrorMessage})")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        OfferWall.setUserId("example-user")
        // Set before start, so answers to the requests made from the close callback reach this
        // listener.
        OfferWall.setVirtualCurrencyListener(currencyListener)
        OfferWall.start(this, OfferWallStartOptions("ofw-app-1").withSecurityToken("ofw-token-1"), listener)
        // Called right after start, without waiting for any callback.
        OfferWall.show(ShowOptions(true, mapOf("campaign" to "example")), "ofw-example-placement")
    }
}
