/*
 * Holds the app's application context and a weak reference to the foreground activity, which a
 * lifecycle tracker keeps current once register installs it on the Application. A resumed activity
 * becomes the foreground one, and destroying that activity clears it. Each real change notifies
 * every foreground listener with this provider and the new activity. addLifecycleListener and
 * removeLifecycleListener do nothing until register has stored an Application context.
 */
package com.fyber.fairbid.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.fyber.mediation.ActivityLifecycleAdapter;
import com.fyber.mediation.BackgroundSignal;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's context and its foreground activity, tracked through the activity lifecycle once
 * {@link #register} has run.
 */
public class ContextReference implements ActivityProvider {
    /**
     * Copy-on-write lets a listener be added while a notification loop runs; that loop keeps
     * iterating its own snapshot.
     */
    public final CopyOnWriteArrayList<ForegroundActivityListener> foregroundActivityListeners = new CopyOnWriteArrayList<>();
    public final BackgroundSignal backgroundSignal = new BackgroundSignal();

    private volatile Context applicationContext;
    /**
     * Weak, so a finished activity can still be collected; it starts empty, so
     * getForegroundActivity returns null before any activity is set.
     */
    private volatile WeakReference<Activity> foregroundActivity = new WeakReference<>(null);

    private final Application.ActivityLifecycleCallbacks tracker = new ActivityLifecycleAdapter() {
        @Override
        public void onActivityResumed(Activity activity) {
            setForegroundActivity(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Only the tracked activity clears the foreground; destroying some other activity
            // leaves it unchanged.
            if (foregroundActivity.get() == activity) {
                setForegroundActivity(null);
            }
        }
    };

    /**
     * Keeps the application context and starts following the lifecycle; the activity, if any, is
     * taken as the foreground one.
     */
    public void register(Context context, Activity activity) {
        // Falls back to the given context when it has no application context.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Callbacks are registered only on the first call, so a later call replaces the stored
        // context without adding the tracker twice.
        boolean first = applicationContext == null;
        applicationContext = appContext;
        if (first && appContext instanceof Application) {
            Application application = (Application) appContext;
            application.registerActivityLifecycleCallbacks(tracker);
            application.registerActivityLifecycleCallbacks(backgroundSignal);
        }
        if (activity != null) {
            setForegroundActivity(activity);
        }
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    @Override
    public Activity getForegroundActivity() {
        return foregroundActivity.get();
    }

    public void setForegroundActivity(Activity activity) {
        // Resuming the already tracked activity, or clearing an empty one, returns here, so
        // listeners hear only real changes.
        if (foregroundActivity.get() == activity) {
            return;
        }
        foregroundActivity = new WeakReference<>(activity);
        for (ForegroundActivityListener listener : foregroundActivityListeners) {
            listener.onForegroundActivityChanged(this, activity);
        }
    }

    @Override
    public BackgroundSignal getBackgroundSignal() {
        return backgroundSignal;
    }

    @Override
    public void addForegroundActivityListener(ForegroundActivityListener listener) {
        foregroundActivityListeners.add(listener);
    }

    @Override
    public void addLifecycleListener(Application.ActivityLifecycleCallbacks callbacks) {
        if (applicationContext instanceof Application) {
            ((Application) applicationContext).registerActivityLifecycleCallbacks(callbacks);
        }
    }

    @Override
    public void removeLifecycleListener(Application.ActivityLifecycleCallbacks callbacks) {
        if (applicationContext instanceof Application) {
            ((Application) applicationContext).unregisterActivityLifecycleCallbacks(callbacks);
        }
    }
}
