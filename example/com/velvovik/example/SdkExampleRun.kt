package com.velvovik.example

import android.content.Intent
import android.os.Looper
import com.fyber.mediation.AnalyticsEventType
import com.google.gson.JsonObject
import org.junit.Test
import org.junit.experimental.runners.Enclosed
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer
import java.time.Duration

/**
 * Starts [SdkExampleActivity] under Robolectric with the stand-in server, runs the main looper
 * until the events it waits for reach the server (for the started app also until its ads were
 * shown and hidden), and prints the events, auction requests and ad tracking received. The SDK starts
 * once per process, so each run has its own Robolectric sandbox (a distinct Config): one app whose
 * start event is answered, one whose answer lacks "init_timestamp".
 */
@RunWith(Enclosed::class)
class SdkExampleRun {

    @RunWith(RobolectricTestRunner::class)
    @Config(instrumentedPackages = ["sdkexample.started"])
    class Started {
        @Test
        fun run() = runExample("sdk-example-app", AnalyticsEventType.MEDIATION_START) { activity, server ->
            activity.log.count { it.endsWith("onHide") } >= 2 && activity.log.count { " onShow" in it } >= 2 &&
                activity.log.any { it.startsWith("Ad ${SdkExampleActivity.UNKNOWN}") } &&
                activity.log.any { it.startsWith("Banner ${SdkExampleActivity.BOTTOM_BANNER} destroyed") } &&
                AnalyticsEventType.SNOOPY_AD_SCREENSHOT.id in server.sdkEventIds()
        }
    }

    @RunWith(RobolectricTestRunner::class)
    @Config(instrumentedPackages = ["sdkexample.networks"])
    class Networks {
        @Test
        fun run() = runExample(SdkExampleActivity.NETWORKS_APP, AnalyticsEventType.TPN_FETCH_NOFILL, ::unheardFailure) { activity, server ->
            networksDone(activity) && SdkExampleActivity.EMPTY_UNHEARD.all { id -> server.sdkEvents().any { unheardFailure(it, id) } }
        }
    }

    @RunWith(RobolectricTestRunner::class)
    @Config(instrumentedPackages = ["sdkexample.noinit"])
    class WithoutInitTimestamp {
        @Test
        fun run() = runExample("sdk-example-no-init", AnalyticsEventType.SDK_START_FAIL)
    }
}

/**
 * A fetch failure of an empty instance id that reaches no listener (of the placement given): of the
 * waterfall (AdColony's banner) or of the auction's programmatic network (InMobi).
 */
private fun unheardFailure(event: JsonObject, placementId: String? = null): Boolean {
    // A missing or non-object payload, or a missing or JSON-null placement_id, counts as no match.
    val placement = (event.get("payload") as? JsonObject)?.get("placement_id")?.takeUnless { it.isJsonNull }?.asString ?: return false
    // Both an id in EMPTY_UNHEARD and one of the two event types are needed. A null placementId
    // accepts either id.
    return placement in SdkExampleActivity.EMPTY_UNHEARD && (placementId == null || placementId == placement) &&
        eventId(event) in listOf(AnalyticsEventType.TPN_FETCH_NOFILL.id, AnalyticsEventType.PMN_LOAD_ERROR.id)
}

/** Each network placement's ad was shown and hidden (a banner: destroyed), or it answered its error. */
private fun networksDone(activity: SdkExampleActivity) = activity.networkPlacements.isNotEmpty() &&
    activity.networkPlacements.all { id ->
        listOf("Ad $id onUnavailable", "Banner $id destroyed", "Banner $id onError").any { end -> activity.log.any { it.startsWith(end) } } ||
            listOf("Ad $id onHide", "Ad $id onShow").all { end -> activity.log.any { it.startsWith(end) } }
    }

/**
 * Event ids sit under "session"."event_id".
 */
private fun eventId(event: JsonObject) = event.getAsJsonObject("session").get("event_id").asInt

/** Runs the example for the app id until the awaited event reaches the server, and prints the events (those asked for). */
private fun runExample(
    appId: String,
    awaited: AnalyticsEventType,
    printed: (JsonObject) -> Boolean = { true },
    done: (SdkExampleActivity, StubServer) -> Boolean = { _, _ -> true },
) {
    val server = StubServer.start()
    try {
        val intent = Intent().putExtra(SdkExampleActivity.APP_ID, appId)
        val activity = Robolectric.buildActivity(SdkExampleActivity::class.java, intent).setup().get()
        val deadline = System.currentTimeMillis() + 15_000
        // Both the awaited event and done must hold. At the deadline the loop just ends.
        while (!(awaited.id in server.sdkEventIds() && done(activity, server)) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        // Runs whatever is already due, without moving the clock, before the events are read.
        shadowOf(Looper.getMainLooper()).idle()
        for (event in server.sdkEvents().filter(printed)) {
            val id = eventId(event)
            val name = AnalyticsEventType.values().firstOrNull { it.id == id }?.name ?: id.toString()
            val details = event.getAsJsonObject("details")
            val about = listOf("network_name", "error_message")
                .mapNotNull { key -> (event.getAsJsonObject("ad_source")?.get(key) ?: details.get(key))?.takeUnless { it.isJsonNull } }
                .joinToString(", ") { it.asString }
            println("[sdk-example] Server received $name${if (about.isEmpty()) "" else " ($about)"}")
        }
        // The networks' run prints only the event that no listener hears.
        if (appId == SdkExampleActivity.NETWORKS_APP) return
        // Only runs other than the networks run get here.
        for (request in server.auctions.seen) {
            println("[sdk-example] Server received $request")
        }
    } finally {
        server.stop()
    }
}
