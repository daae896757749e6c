/*
 * Waits for one resume of a listed activity class and then unregisters itself from the activity
 * provider. onActivityResumed matches the activity's canonical class name against activityNames
 * and asks shouldHandle. Only when both agree does it run onResumed and remove itself, so the
 * action runs at most once per registration. Activities with no canonical name, such as anonymous
 * classes, are ignored.
 */
package com.fyber.mediation;

import android.app.Activity;
import android.app.Application;

import com.fyber.fairbid.internal.ActivityProvider;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class OneShotActivityListener extends ActivityLifecycleAdapter {
    public final ActivityProvider activityProvider;
    public final List<String> activityNames;
    public final Function1<Activity, Unit> onResumed;
    public final Function1<Activity, Boolean> shouldHandle;

    public OneShotActivityListener(List<String> activityNames, ActivityProvider activityProvider, Function1<? super Activity, Unit> onResumed, Function1<? super Activity, Boolean> shouldHandle) {
        this.activityNames = activityNames;
        this.activityProvider = activityProvider;
        this.onResumed = (Function1<Activity, Unit>) onResumed;
        this.shouldHandle = (Function1<Activity, Boolean>) shouldHandle;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        String canonicalName = activity.getClass().getCanonicalName();
        if (canonicalName == null) {
            return;
        }
        // An unlisted or rejected activity leaves the listener registered for later resumes.
        if (this.activityNames.contains(canonicalName) && this.shouldHandle.invoke(activity).booleanValue()) {
            this.onResumed.invoke(activity);
            this.activityProvider.removeLifecycleListener((Application.ActivityLifecycleCallbacks) this);
        }
    }
}
