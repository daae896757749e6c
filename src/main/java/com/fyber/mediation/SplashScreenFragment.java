/*
 * Shows the splash layout and advances it on timed event-bus messages. onResume registers the
 * callback for messages 3 and 7 and posts both, with delays read from the minimum and extended
 * duration resources. Message 3 reveals the progress group and the close button, and message 7
 * switches the progress text to the extended fetching message. onPause unregisters the callback
 * and drops pending messages, so both are posted again on each resume.
 */
package com.fyber.mediation;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fyber.fairbid.sdk.R;
import com.fyber.fairbid.sdk.testsuite.bus.EventBus;

/**
 * The "Splash Screen" fragment. This listens to the EventBus for changes in the state of the Test
 * Suite, and affects the UI accordingly.
 */
public final class SplashScreenFragment extends Fragment {

    /**
     * One callback instance is kept in a field so that the same reference is registered and
     * unregistered.
     */
    public final Handler.Callback messageCallback = this::onSplashMessage;

    @SuppressWarnings("UnusedParameters")
    private void onCloseClicked(final View v) {
        // Closing the splash finishes the whole host activity.
        getActivity().finish();
    }

    /*
     * Callback used by the EventBus when a message comes in
     */
    private boolean onSplashMessage(final Message msg) {
        switch (msg.what) {
            case 3:
                getView().findViewById(R.id.progress_group).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.TestSuite_CloseImageButton).setVisibility(View.VISIBLE);
                break;
            case 7:
                ((TextView) getView().findViewById(R.id.progress_message))
                        .setText(R.string.fb_ts_configuration_fetching_extended);
                break;
        }
        // Returning false leaves the message unconsumed.
        return false;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fb_fragment_splash_screen, container, false);

        ((TextView) view.findViewById(R.id.sdk_version))
                .setText(getString(R.string.fb_ts_sdk_version, "3.43.0"));

        view.findViewById(R.id.TestSuite_CloseImageButton).setOnClickListener(this::onCloseClicked);

        return view;
    }

    @Override
    public final void onPause() {
        EventBus.unregisterReceiver(3, messageCallback);
        EventBus.unregisterReceiver(7, messageCallback);
        final Handler mainHandler = EventBus.eventBusMainThread;
        // Pending delayed messages are removed so a timer started in onResume cannot update this
        // fragment while it is paused; resuming restarts both delays from zero.
        mainHandler.removeMessages(7);
        mainHandler.removeMessages(3);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        EventBus.registerReceiver(3, messageCallback);
        EventBus.registerReceiver(7, messageCallback);
        final Handler mainHandler = EventBus.eventBusMainThread;
        // Both delays start at resume, so message 7 arrives only if the extended duration passes
        // while the fragment stays resumed.
        mainHandler.sendEmptyMessageDelayed(3,
                getResources().getInteger(R.integer.fb_splash_screen_min_duration));
        mainHandler.sendEmptyMessageDelayed(7,
                getResources().getInteger(R.integer.fb_splash_screen_extended_duration));
    }
}
