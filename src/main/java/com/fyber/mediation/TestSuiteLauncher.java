/*
 * Launches the Test Suite activity and decides whether to offer a popup that points the user to
 * it. openTestSuite first checks that the activity is declared in the package and that the SDK has
 * started, and only then starts TestSuiteActivity. showPopupIfNeeded reads the mediation analysis
 * from the service locator and counts issues. If the config allows it, there are problems, the
 * popup has not been marked as displayed, and the activity can show one, it builds a three-button
 * dialog and shows it on the UI thread. Every button goes to onPopupButtonClick, which dismisses
 * the dialog and unregisters receiverCallback.
 */
package com.fyber.mediation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.fyber.Sdk;
import com.fyber.fairbid.internal.ServiceLocator;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.config.MediationConfig;
import com.fyber.fairbid.sdk.R;
import com.fyber.fairbid.sdk.testsuite.bus.EventBus;
import com.fyber.fairbid.sdk.testsuite.views.TestSuiteActivity;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.properties.Delegates;
import kotlin.reflect.KProperty;

public final class TestSuiteLauncher {

    /**
     * Reflection metadata of the delegated test suite opened state property
     */
    public static final KProperty<?>[] delegatedProperties = {Reflection.mutableProperty1(new MutablePropertyReference1Impl(TestSuiteLauncher.class, "testSuiteOpenedState",
            "getTestSuiteOpenedState()Z", 0))};

    /**
     * Passed to each TestSuiteStore that showPopupIfNeeded creates.
     */
    public final SdkInfo appInfo;

    /**
     * Store open/closed state of TS
     */
    public final OpenedStateProperty openedState;

    /**
     * When non-null, it is unregistered from the EventBus under id 1 after any popup button is
     * clicked.
     */
    public Handler.Callback receiverCallback;

    /**
     * Listener notified when the TS open/closed state changes
     */
    public kotlin.jvm.functions.Function1<? super Boolean, kotlin.Unit> onOpenedStateChanged;


    /**
     * The opened state starts false; the property keeps a reference to this launcher so that later
     * changes reach onOpenedStateChanged.
     */
    public TestSuiteLauncher(SdkInfo appInfo) {
        Intrinsics.checkNotNullParameter(appInfo, "appInfo");
        this.appInfo = appInfo;

        Delegates delegates = Delegates.INSTANCE;
        this.openedState = new OpenedStateProperty(Boolean.FALSE, this);
    }

    /**
     * Shows a long toast; the only caller in this class runs it through runOnUiThread.
     */
    public static final void showSdkNotStartedToast(final Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Toast.makeText(activity, "You need to start the SDK before presenting the Test Suite", Toast.LENGTH_LONG).show();
    }

    /**
     * Only when both checks pass does it launch the activity. A missing activity declaration logs
     * an error and stops before the SDK state is checked.
     */
    public static void openTestSuite(final Activity activity,
                                     TestSuiteOpeningMethod openingMethod) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(openingMethod, "openingMethod");

        // Make sure we can actually open the test activity
        if (!Utils.activityExistsInPackage(activity, TestSuiteActivity.class)) {
            Logger.error("You need to add the test activity manifest to your AndroidManifest.xml: " +
                    "<activity android:name=\"com.fairBid.sdk.ads.MediationTestActivity\" />");
            return;
        }

        if (!Sdk.isStarted()) {
            Logger.warn("You need to start the SDK before presenting the Test Suite");

            // Posting through runOnUiThread lets openTestSuite itself be called from any thread
            // and still show the toast.
            activity.runOnUiThread(() -> showSdkNotStartedToast(activity));
        } else {
            final Intent intent = new Intent(activity, TestSuiteActivity.class);
            int methodOpenTS = openingMethod.value;
            // For example, opening from the popup stores the int value of
            // TestSuiteOpeningMethod.POPUP under opening_method.
            intent.putExtra("opening_method", methodOpenTS);
            activity.startActivity(intent);
        }
    }

    /**
     * Must run on the UI thread, which is why showPopupIfNeeded posts it through runOnUiThread.
     */
    public static final void showDialog(AlertDialog.Builder builder) {
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * One handler for all three popup buttons, told apart by the which code. The positive button
     * opens the Test Suite with the POPUP method, the neutral button calls markAsDisplayed on the
     * store, and the negative button changes nothing.
     */
    public static final void onPopupButtonClick(final TestSuiteLauncher launcher,
                                                final Activity activity,
                                                final TestSuiteStore tsStore,
                                                DialogInterface dialog,
                                                int which) {
        Intrinsics.checkNotNullParameter(launcher, "this$0");
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(tsStore, "$tsStore");
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                launcher.openTestSuite(activity, TestSuiteOpeningMethod.POPUP);
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                tsStore.markAsDisplayed();
                break;
            case AlertDialog.BUTTON_NEGATIVE:
                // Dismissed for now only, so we do nothing
                break;
            default:
                break;
        }
        // Dismissing and unregistering happen for every code, including the positive button and
        // any code that falls to default.
        dialog.dismiss();
        Handler.Callback callback = launcher.receiverCallback;
        if (callback != null) {
            EventBus.unregisterReceiver(1, callback);
        }
    }

    /**
     * Display a dialog pop up showing the TS audit status and giving the user 3 options:
     * - open the TS
     * - dismiss the popup for now
     * - dismiss the popup forever
     *
     * @param activity The activity hosting this dialog
     * @param config   MediationConfig
     */
    public final void showPopupIfNeeded(Activity activity, MediationConfig config) {
        // The analysis comes from the shared network registry; if it is null nothing can be
        // counted, so no popup is shown.
        final RelevantNetworkList networks = ServiceLocator.INSTANCE.getNetworkRegistry().getMediationAnalysis();

        if (networks == null) {
            Logger.warn(
                    "TestSuiteUtils - unable to show the popup dialog: mediation analysis is null");
            return;
        }

        int numberOfIssues = TestSuiteViewsKtKt.countMediationIssues(networks);
        final String apiKey = Sdk.getApiKey();
        // A null or empty API key counts as not set, and that alone can trigger the popup.
        final boolean isAPIKeySet = apiKey != null && apiKey.length() != 0;
        final int numberOfAdapter = networks.networks.size();

        final Context applicationContext = activity.getApplicationContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(applicationContext, "activity.applicationContext");
        // Its preferences supply the was_displayed flag checked below.
        final TestSuiteStore tsStore = new TestSuiteStore(applicationContext, appInfo);

        final DialogInterface.OnClickListener buttonCallback =
                (dialog, which) -> onPopupButtonClick(this, activity, tsStore, dialog, which);

        final boolean popupEnabledInConfig = config.isTestSuitePopupEnabled();
        // All four conditions must hold, and a missing was_displayed key reads as false. For
        // example, with the popup enabled, 0 issues, an empty API key and a popup allowed for this
        // activity, the dialog shows with only the issues-found line.
        if (popupEnabledInConfig && (numberOfIssues > 0 || !isAPIKeySet)
                && !tsStore.preferences.getBoolean("was_displayed", false)
                && ContextUtils.canShowPopup(activity)) {
            // Add some details depending on the audit results
            final StringBuilder messageBuilder = new StringBuilder();

            if (!isAPIKeySet) {
                // Highlight that issues were found
                messageBuilder.append(activity.getString(R.string.fb_ts_plugin_issues_found))
                        .append("\n")
                        .append("\n");
            }
            // The issue count and the total number of networks in the analysis are the two format
            // arguments, for example 2 and 5.
            if (numberOfIssues > 0) {
                messageBuilder.append(activity.getString(R.string.fb_ts_popup_summary_mediation_issues_found,
                        numberOfIssues, numberOfAdapter));
            }

            // The same listener is attached to all three buttons, so all the button logic lives in
            // onPopupButtonClick.
            final android.app.AlertDialog.Builder builder =
                    new android.app.AlertDialog.Builder(activity)
                            .setTitle(R.string.fb_ts_popup_title)
                            .setMessage(messageBuilder.toString())
                            .setPositiveButton(R.string.fb_ts_popup_button_test_suite,
                                    buttonCallback)
                            .setNeutralButton(R.string.fb_ts_popup_button_dismiss_forever,
                                    buttonCallback)
                            .setNegativeButton(R.string.fb_ts_popup_button_dismiss, buttonCallback);

            // The builder is complete before it is posted, so the UI thread only creates and shows
            // the dialog.
            activity.runOnUiThread(() -> TestSuiteLauncher.showDialog(builder));
        }
    }


}
