/*
 * Drives one app session under Robolectric. It sets a user id and consent values, starts the SDK
 * against a StubServer, then pauses the activity past the background signal and resumes it. The
 * server's background event and active-user report must carry the user id, and no foreground or
 * new-session event may appear. The privacy store must hold the consent given before the start.
 */
package com.fyber

import android.app.Activity
import android.os.Looper
import com.fyber.fairbid.internal.ServiceLocator
import com.fyber.fairbid.user.UserInfo
import com.fyber.mediation.AnalyticsEventType
import com.fyber.mediation.PrivacyDataMap
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer

/**
 * The user's session and privacy once the SDK runs ("sdk-session-test", whose analytics settings
 * turn the foreground event off). Its own Robolectric sandbox, as the SDK starts once per process.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sdksessiontest"])
class SdkSessionTest {
    /**
     * Each test instance starts its own StubServer, and tearDown stops it.
     */
    private val server = StubServer.start()

    @After
    fun tearDown() = server.stop()

    @Test
    fun backgroundAndResumeAreReportedWithTheUsersIdAndPrivacyIsStored() {
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val context = controller.get()
        UserInfo.setUserId("session-user")
        UserInfo.setGdprConsent(true, context)
        UserInfo.setLgpdConsent(false, context)
        UserInfo.setIabUsPrivacyString("1YYN", context)
        // Starting returns true because this sandbox has no earlier start; the wait then runs the
        // main looper until MEDIATION_START reaches the server.
        assertTrue(Sdk.configureForAppId("sdk-session-test").start(context))
        awaitUntil("the mediation start event") { server.events(AnalyticsEventType.MEDIATION_START.id).isNotEmpty() }

        // Paused for longer than the background signal's 5 s, then back.
        controller.pause()
        // Advancing the main looper's clock by 6 s while the activity is paused lets the 5 s
        // background signal fire before the resume.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        controller.resume()
        awaitUntil("the active user report and the background session event") { server.activeUsers().isNotEmpty() && server.events(AnalyticsEventType.USER_SESSION_IN_BACKGROUND.id).isNotEmpty() }

        // single() requires exactly one background event for the one pause.
        val background = server.events(AnalyticsEventType.USER_SESSION_IN_BACKGROUND.id).single()
        assertEquals("session-user", background.getAsJsonObject("details")["user_id"].asString)
        assertEquals("session-user", server.activeUsers().single()["publisher_supplied_user_id"].asString)
        assertTrue(server.activeUsers().single().has("device_id"))
        // A short absence keeps the session; the config turns its foreground event (2006) off.
        assertFalse(AnalyticsEventType.USER_SESSION_IN_FOREGROUND.id in server.sdkEventIds())
        assertFalse(AnalyticsEventType.NEW_USER_SESSION.id in server.sdkEventIds())

        // This map is built from the privacy store, so it should mirror the GDPR true, LGPD false
        // and US privacy string that were set before the start.
        val privacy = PrivacyDataMap.ConsentDataBuilder(ServiceLocator.INSTANCE.privacyStore).build().params
        assertEquals(mapOf("gdpr_flag" to true, "gdpr_string_flag" to false, "ccpa_string_flag" to true, "lgpd_flag" to false), privacy)
        assertEquals(true, ServiceLocator.INSTANCE.privacyStore.ccpaOptOut)
    }
}
