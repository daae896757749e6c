/*
 * Test-suite home screen that shows the SDK version and app id and links to the networks and
 * placements screens. Android calls onCreateView, then onViewCreated, then onActivityCreated. The
 * middle step stores the looked-up views in fields that the last step reads, so reading a field
 * before it is assigned throws an uninitialized-property error. Navigation replaces the
 * fragment_frame container and adds to the back stack, so Back returns here.
 */
package com.fyber.mediation;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fyber.fairbid.sdk.R;

import kotlin.jvm.internal.Intrinsics;

public final class MainScreenFragment extends Fragment {
    /**
     * These view fields stay null until onViewCreated assigns them.
     */
    public View closeImage;
    public View networksLayout;
    public View placementsLayout;
    public View rootView;
    public TextView sdkVersionTextView;
    public TextView appIdTextView;

    /**
     * Opens the networks screen. addToBackStack(null) lets Back pop it and restore this fragment.
     */
    public static final void onActivityCreated$lambda$3(MainScreenFragment mainScreenFragment, View view) {
        Intrinsics.checkNotNullParameter(mainScreenFragment, "this$0");
        mainScreenFragment.getFragmentManager().beginTransaction().replace(R.id.fragment_frame, new TestSuiteNetworksFragment()).addToBackStack(null).commit();
    }

    /**
     * Follows the same pattern for the placements screen.
     */
    public static final void onActivityCreated$lambda$4(MainScreenFragment mainScreenFragment, View view) {
        Intrinsics.checkNotNullParameter(mainScreenFragment, "this$0");
        mainScreenFragment.getFragmentManager().beginTransaction().replace(R.id.fragment_frame, new TestSuitePlacementsFragment()).addToBackStack(null).commit();
    }

    /**
     * Closing finishes the whole host activity, not only this fragment.
     */
    public static final void onActivityCreated$lambda$5(MainScreenFragment mainScreenFragment, View view) {
        Intrinsics.checkNotNullParameter(mainScreenFragment, "this$0");
        mainScreenFragment.getActivity().finish();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TextView textView = this.sdkVersionTextView;
        if (textView == null) {
            // This call throws, so the null assignment after it is never reached. The same guard
            // repeats for each view field below.
            Intrinsics.throwUninitializedPropertyAccessException("sdkVersionTextView");
            textView = null;
        }
        // The fixed version text is formatted into the fb_ts_sdk_version string resource.
        textView.setText(textView.getContext().getString(R.string.fb_ts_sdk_version, "3.43.0"));
        TextView textView3 = this.appIdTextView;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appIdTextView");
            textView3 = null;
        }
        // Arguments must have been set on the fragment. A missing "FB_APPID" entry shows as
        // "Unknown".
        Bundle arguments = getArguments();
        String string = arguments.getString("FB_APPID");
        if (string == null) {
            string = "Unknown";
        }
        Intrinsics.checkNotNullExpressionValue(string, "arguments.getString(\"FB_APPID\") ?: \"Unknown\"");
        textView3.setText(textView3.getContext().getString(R.string.fb_ts_main_screen_app_id_text, string));
        View view = this.networksLayout;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("networksLayout");
            view = null;
        }
        view.setOnClickListener(clickedView -> onActivityCreated$lambda$3(this, clickedView));
        View view2 = this.placementsLayout;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("placementsLayout");
            view2 = null;
        }
        view2.setOnClickListener(clickedView -> onActivityCreated$lambda$4(this, clickedView));
        View view3 = this.closeImage;
        if (view3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("closeImage");
            view3 = null;
        }
        view3.setOnClickListener(clickedView -> onActivityCreated$lambda$5(this, clickedView));
        View view4 = this.rootView;
        if (view4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootView");
            view4 = null;
        }
        // Both binders receive the root view cached in onViewCreated and the flag true.
        TestSuiteViewsKtKt.bindStatusView(view4, true);
        View view5 = this.rootView;
        if (view5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootView");
            view5 = null;
        }
        TestSuiteViewsKtKt.bindPlacementsView(view5, true);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fb_fragment_main, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Caches the root view for the two binders called in onActivityCreated.
        this.rootView = view;
        View findViewById = view.findViewById(R.id.sdk_version);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.sdk_version)");
        this.sdkVersionTextView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.app_id);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.app_id)");
        this.appIdTextView = (TextView) findViewById2;
        // The TestSuite_StatusFrame view serves as the click target that opens the networks
        // screen.
        View findViewById3 = view.findViewById(R.id.TestSuite_StatusFrame);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.TestSuite_StatusFrame)");
        this.networksLayout = findViewById3;
        View findViewById4 = view.findViewById(R.id.TestSuite_Placements);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.TestSuite_Placements)");
        this.placementsLayout = findViewById4;
        View findViewById5 = view.findViewById(R.id.TestSuite_Close);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.TestSuite_Close)");
        this.closeImage = findViewById5;
    }
}
