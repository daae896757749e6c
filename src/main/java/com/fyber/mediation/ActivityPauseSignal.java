/*
 * Turns activity lifecycle callbacks into a delayed pause/resume signal. When an activity pauses,
 * a message is posted with a delay to a handler on the main looper. If no activity resumes within
 * timeoutMillis, the message fires, the signal flips to paused, records the time and notifies
 * listeners. A resume cancels any pending message and, if the signal was paused, flips it back and
 * calls onResume on each listener. The isPaused flag, the timestamps and the listener list come
 * from PauseSignal and are shared with it.
 */
package com.fyber.mediation;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fyber.fairbid.common.concurrency.PauseSignal;
import com.fyber.fairbid.internal.Logger;

import java.util.Locale;

public class ActivityPauseSignal extends PauseSignal implements Application.ActivityLifecycleCallbacks {
    /**
     * Delay between a pause callback and the signal actually pausing; a resume inside this window
     * cancels the pause.
     */
    public final int timeoutMillis;
    public final Handler pauseHandler;

    public ActivityPauseSignal(int timeoutMillis, String str) {
        super(str);
        this.timeoutMillis = timeoutMillis;
        // The handler is bound to the main looper, so handlePauseMessage runs on the main thread
        // whichever thread constructs the signal.
        pauseHandler = new Handler(Looper.getMainLooper(), this::handlePauseMessage);
    }

    // Message 123 is posted with a delay when an activity pauses; handling it marks the signal as paused.
    private boolean handlePauseMessage(Message msg) {
        if (msg.what == 123) {
            // compareAndSet lets the transition happen once; a message arriving while already
            // paused logs nothing and notifies no one.
            if (isPaused.compareAndSet(false, true)) {
                Logger.info(String.format(Locale.ENGLISH, "PauseSignal \"%s\" is pausing...", name));
                pausedAtMillis = System.currentTimeMillis();
                stateChangedAtMillis = pausedAtMillis;
                for (PauseSignal.Listener listener : listeners) {
                    listener.onPause(this);
                }
            }
            // Returning true consumes message 123; any other what value returns false, so the
            // handler does not treat it as handled.
            return true;
        }
        return false;
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        // Only one pause message is pending at a time, and a later pause does not restart the
        // timer. Example: with a timeout of 1000 ms, a pause at t=0 and another at t=500, the
        // message still fires at t=1000.
        if (!pauseHandler.hasMessages(123) && !isPaused.get()) {
            pauseHandler.sendEmptyMessageDelayed(123, timeoutMillis);
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        // The pending message is removed first, so a resume inside the timeout cancels the pause
        // and no listener sees either event.
        pauseHandler.removeMessages(123);
        if (isPaused.compareAndSet(true, false)) {
            stateChangedAtMillis = System.currentTimeMillis();
            long pausedMillis;

            if (isPaused.get()) pausedMillis = System.currentTimeMillis() - pausedAtMillis;
            else pausedMillis = stateChangedAtMillis - pausedAtMillis;
            // pausedAtMillis is set when the delayed message fires, so the logged time leaves out
            // the timeout window. Example: pause callback at 0, message at 1000, resume at 4000
            // logs 3000ms.
            Logger.info(String.format(Locale.ENGLISH, "PauseSignal \"%s\" is resuming after %dms", name, pausedMillis));
            for (PauseSignal.Listener listener : listeners) {
                listener.onResume(this);
            }
        }
    }

    /**
     * The remaining lifecycle callbacks do nothing; only pause and resume change the signal.
     */
    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }
}
