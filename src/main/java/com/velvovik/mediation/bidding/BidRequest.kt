package com.velvovik.mediation.bidding

import android.content.Context
import android.os.Build
import com.cleversolutions.ads.AdSize
import org.json.JSONStringer
import java.util.Locale

/**
 * One auction's request: its [floor] price and the OpenRTB body parts that networks write.
 * Objects that a writer opens and leaves open are closed by its caller.
 */
class BidRequest(
    private val context: Context,
    private val floor: Double,
    private val ipAddress: String?,
    private val auctionId: String
) {
    fun getContext(): Context = context

    fun getFloor(): Double = floor

    /**
     * Always two decimals with a dot, whatever the device locale: 1.5 gives "1.50".
     */
    fun getFloorString(): String = String.format(Locale.US, "%.2f", floor)

    fun hasIpAddress(): Boolean = !ipAddress.isNullOrEmpty()

    /** Opens the request object; [test] 1 asks for test bids. */
    fun createBody(test: Int): JSONStringer =
        JSONStringer().`object`().key("id").value(auctionId).key("at").value(1).key("test").value(test)

    /** Opens the impression array and its one impression. */
    fun beginImpression(tagId: String, sdkName: String, sdkVersion: String, body: JSONStringer) {
        // Leaves the impression object and its array open; writeImpressionEnd closes both.
        body.key("imp").array().`object`()
            .key("id").value("1")
            .key("tagid").value(tagId)
            .key("displaymanager").value(sdkName)
            .key("displaymanagerver").value(sdkVersion)
    }

    /** The native request: a title, an icon and a main image, large or square. */
    fun writeNativeRequest(largeImage: Boolean, body: JSONStringer) {
        // A large 1200x627 image or a square 627x627 one.
        val image = if (largeImage) "\"w\":1200,\"h\":627" else "\"w\":627,\"h\":627"
        // The native request is written as a string, not as a nested object.
        body.key("request").value(
            "{\"ver\":\"1.2\",\"assets\":[{\"id\":1,\"title\":{\"len\":90}}," +
                    "{\"id\":2,\"img\":{\"type\":1,\"w\":80,\"h\":80}}," +
                    "{\"id\":3,\"img\":{\"type\":3,$image}}]}"
        ).key("ver").value("1.2")
    }

    fun writeScreenSize(body: JSONStringer) {
        val metrics = context.resources.displayMetrics
        // Pixels over density give dp: 1080 px at density 3.0 gives 360.
        body.key("w").value((metrics.widthPixels / metrics.density).toInt())
            .key("h").value((metrics.heightPixels / metrics.density).toInt())
    }

    fun writeBannerSize(size: AdSize, body: JSONStringer) {
        body.key("w").value(size.getWidth()).key("h").value(size.getHeight())
    }

    /** Writes the floor and closes the impression and its array. */
    fun writeImpressionEnd(body: JSONStringer) {
        // The floor is written in USD.
        body.key("bidfloor").value(floor).key("bidfloorcur").value("USD")
            .key("secure").value(1).endObject().endArray()
    }

    /** Writes the app and opens the device object. */
    fun writeApp(appId: String, storeUrl: String, body: JSONStringer) {
        // The app object is closed here; the device object is left open for the caller to extend
        // and close.
        body.key("app").`object`().key("id").value(appId).key("bundle").value(context.packageName)
        // An empty store URL is left out.
        if (storeUrl.isNotEmpty()) body.key("storeurl").value(storeUrl)
        body.endObject()
        body.key("device").`object`()
            .key("ip").value(ipAddress)
            .key("os").value("android")
            .key("osv").value(Build.VERSION.RELEASE)
            .key("language").value(Locale.getDefault().language)
    }

    /** Opens the user object with the given value. */
    fun writeUser(body: JSONStringer, value: Pair<String, String>) {
        // The user object is left open for the caller to close.
        body.key("user").`object`().key(value.first).value(value.second)
    }
}
