/*
 * On a fresh start it puts the splash fragment in the frame and keeps the frame invisible until
 * SplashSlideInListener slides it in. It registers for PLACEMENTS_READY on the event bus, then
 * asks PlacementsManager to run once ready. A ready message that comes after onSaveInstanceState
 * is held in placementsReadyPending and replayed in onResume, because a fragment commit after the
 * state is saved throws IllegalStateException. onDestroy unregisters the receiver.
 */
package com.fyber.fairbid.sdk.testsuite.views;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fyber.Sdk;
import com.fyber.fairbid.sdk.R;
import com.fyber.fairbid.sdk.testsuite.bus.EventBus;
import com.fyber.mediation.MainScreenFragment;
import com.fyber.mediation.PlacementsManager;
import com.fyber.mediation.SplashScreenFragment;
import com.fyber.mediation.SplashSlideInListener;

/**
 * The Test Suite's screen (TestSuiteLauncher.openTestSuite): it slides in with the splash screen,
 * which turns into the main screen once the Test Suite's placements are ready.
 */
public class TestSuiteActivity extends Activity {
    /** Set by SplashSlideInListener; a recreated activity does not slide in again. */
    public boolean slideInStarted;

    /**
     * Held in a field so that unregisterReceiver gets the same callback object that
     * registerReceiver got; a second method reference need not be equal to it, and the remove
     * would miss.
     */
    private final Handler.Callback placementsReadyCallback = this::onPlacementsReady;

    private boolean stateSaved;
    private boolean placementsReadyPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fb_activity_test_suite);
        // After recreation the fragment manager restores the frame's fragment, so only a fresh
        // start adds the splash.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.fragment_frame, new SplashScreenFragment())
                    .commit();
        } else {
            slideInStarted = savedInstanceState.getBoolean("slideInStarted");
        }
        if (!slideInStarted) {
            // The frame stays invisible until the listener's slide-in, which starts from a layout
            // change of the frame.
            View frame = findViewById(R.id.fragment_frame);
            frame.setVisibility(View.INVISIBLE);
            frame.addOnLayoutChangeListener(new SplashSlideInListener(this, frame));
        }
        EventBus.registerReceiver(EventBus.Events.PLACEMENTS_READY, placementsReadyCallback);
        PlacementsManager.getInstance().runWhenReady();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("slideInStarted", slideInStarted);
        stateSaved = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        stateSaved = false;
        if (placementsReadyPending) {
            placementsReadyPending = false;
            onPlacementsReady(null);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.unregisterReceiver(EventBus.Events.PLACEMENTS_READY, placementsReadyCallback);
        super.onDestroy();
    }

    /** The splash screen gives way to the main screen; a later refresh leaves the screens as they are. */
    private boolean onPlacementsReady(Message message) {
        if (stateSaved) {
            placementsReadyPending = true;
            return false;
        }
        Fragment current = getFragmentManager().findFragmentById(R.id.fragment_frame);
        // A finishing activity gets no new fragment, so no commit is made on it.
        if (current instanceof SplashScreenFragment && !isFinishing()) {
            Bundle arguments = new Bundle();
            arguments.putString("FB_APPID", Sdk.getApiKey());
            MainScreenFragment mainScreen = new MainScreenFragment();
            mainScreen.setArguments(arguments);
            getFragmentManager().beginTransaction()
                    .replace(R.id.fragment_frame, mainScreen)
                    .commit();
        }
        // Returns false for every message; EventBus.dispatch ignores the value and calls each
        // receiver of the code.
        return false;
    }
}
