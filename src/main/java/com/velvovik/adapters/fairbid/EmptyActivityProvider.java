package com.velvovik.adapters.fairbid;

import android.app.Activity;
import android.app.Application;

import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.mediation.gb;
import com.fyber.mediation.sc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Stub provider handed to FairBid adapters: it never reports an activity and ignores every
 * registration and lifecycle call, so adapters built with it get no activity.
 */
final class EmptyActivityProvider implements ActivityProvider {
    public EmptyActivityProvider() {
    }

    @Nullable
    @Override
    public Activity getPrimaryActivity() {
        // No activity is ever supplied; callers must handle null.
        return null;
    }

    @Nullable
    @Override
    public Activity a() {
        return null;
    }

    @Override
    public void a(@NotNull Activity activity) {
    }

    @Override
    public void a(@NotNull gb listener) {
    }

    @Override
    public void b() {
    }

    @Override
    public void b(@NotNull Activity activity) {
    }

    @Override
    public void b(@NotNull Application application, @NotNull sc config) {
    }

    @Override
    public void b(@NotNull Application application, @NotNull sc config, @NotNull gb listener) {
    }
}
