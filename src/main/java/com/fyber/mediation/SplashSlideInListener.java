/*
 * Starts the splash slide-in once a laid-out view has a height. It then unregisters itself so the
 * slide runs only once, and sets the activity's slideInStarted flag.
 */
package com.fyber.mediation;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.fyber.fairbid.sdk.R;
import com.fyber.fairbid.sdk.testsuite.views.TestSuiteActivity;

public final class SplashSlideInListener implements View.OnLayoutChangeListener {

    public final TestSuiteActivity activity;
    public final View view;



    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bot, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Equal top and bottom mean zero height, so the slide waits for a later layout pass.
        if (top != bot) {
            view.setVisibility(View.VISIBLE);
            // The stored view starts 1.05 times top plus bottom below its place and slides to 0.
            // For example, top 0 and bottom 400 start it 420 px down.
            ObjectAnimator slideIn = ObjectAnimator.ofFloat(this.view, "translationY", new float[]{(top + bot) * 1.05F, 0.0F})
                    .setDuration(activity.getResources().getInteger(R.integer.fb_splash_screen_slide_in_duration));
            slideIn.setInterpolator(new DecelerateInterpolator());
            slideIn.start();
            view.removeOnLayoutChangeListener(this);
            activity.slideInStarted = true;
        }
    }

    public SplashSlideInListener(TestSuiteActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }
}
