/*
 * Supplies an ActivityProvider that reports no foreground activity and no background signal, and
 * ignores every listener it is given. FairBidAdapterInjector passes one instance to each adapter
 * it builds, so those adapters never receive activity or lifecycle callbacks.
 */
package com.velvovik.adapters.fairbid;

import android.app.Activity;
import android.app.Application;

import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.mediation.BackgroundSignal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class EmptyActivityProvider implements ActivityProvider {
    public EmptyActivityProvider() {
    }

    @Nullable
    @Override
    public Activity getForegroundActivity() {
        return null;
    }

    @Nullable
    @Override
    public BackgroundSignal getBackgroundSignal() {
        return null;
    }

    @Override
    public void addForegroundActivityListener(@NotNull ForegroundActivityListener listener) {
    }

    @Override
    public void addLifecycleListener(@NotNull Application.ActivityLifecycleCallbacks callbacks) {
    }

    @Override
    public void removeLifecycleListener(@NotNull Application.ActivityLifecycleCallbacks callbacks) {
    }
}
