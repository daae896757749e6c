/*
 * Test-suite screen for one banner placement that lets a user load, show and destroy its banner.
 * onViewCreated looks up the views, and every read of a view field goes through a guard that
 * throws if that has not happened yet. The show button resets the views, shows a spinner and asks
 * the shared BannerController to load a test-suite MediationRequest, sized MREC or SMART according
 * to the IS_MREC argument. The destroy buttons tear the banner down through the same controller.
 * Both paths then log an analytics event on the blocking sender. Banner callbacks reach the screen
 * through a TestSuiteBannerListener placed in the secondary banner listener slot.
 */
package com.fyber.mediation;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fyber.fairbid.ads.Banner;
import com.fyber.fairbid.ads.banner.BannerOptions;
import com.fyber.fairbid.ads.banner.BannerSize;
import com.fyber.fairbid.ads.banner.internal.InternalBannerOptions;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.ServiceLocator;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.R;

import kotlin.jvm.internal.Intrinsics;

public final class PlacementDetailsFragment extends BasePlacementDetailsFragment {
    public static final int INITIAL_STATE = 0;

    /**
     * The screen of the placement's ad unit (null: the placement's last one); IS_MREC tells it the
     * banner's size.
     */
    public static PlacementDetailsFragment newInstance(TestSuitePlacement placement, AdUnit adUnit) {
        PlacementDetailsFragment fragment = new PlacementDetailsFragment();
        Bundle arguments = newArguments(placement, adUnit);
        arguments.putBoolean("IS_MREC", placement.isMrec);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Taken from ServiceLocator when the fragment is constructed; load and destroy both go through
     * this one controller.
     */
    public final BannerController bannerController = ServiceLocator.INSTANCE.getBannerController();
    /**
     * The view fields stay null until onViewCreated assigns them; each read first checks for null
     * and throws an uninitialized-property exception.
     */
    public Button destroyMrecBannerButton;
    public View bannerSpacePlaceHolderView;
    public View destroyPlacementButton;
    public ViewGroup mrecPlaceholder;
    public View mrecOverlay;
    public View progressSpinnerPlacementShow;
    public View showPlacementButton;

    /**
     * Plain destroy button: tears the banner down without touching the MREC overlay.
     */
    public static final void onDestroyButtonClick(PlacementDetailsFragment placementDetailsFragment, View view) {
        Intrinsics.checkNotNullParameter(placementDetailsFragment, "this$0");
        placementDetailsFragment.destroyBanner();
    }

    /**
     * MREC destroy button: hides the overlay first, then destroys, so the overlay is gone even if
     * destroyBanner throws for a non-banner placement.
     */
    public static final void onMrecDestroyButtonClick(PlacementDetailsFragment placementDetailsFragment, View view) {
        Intrinsics.checkNotNullParameter(placementDetailsFragment, "this$0");
        View view2 = placementDetailsFragment.mrecOverlay;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mrecOverlay");
            throw null;
        }
        view2.setVisibility(View.GONE);
        placementDetailsFragment.destroyBanner();
    }

    /**
     * No-fill state: ShowNoFillAction is queued to run delayed, then the spinner and banner
     * placeholder are hidden. The destroy button is disabled and the show button is re-enabled so
     * the user can try again.
     */
    public final void showNoFill() {
        runDelayed(new ShowNoFillAction(this));
        View view = this.progressSpinnerPlacementShow;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressSpinnerPlacementShow");
            throw null;
        }
        view.setVisibility(View.GONE);
        View view2 = this.bannerSpacePlaceHolderView;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bannerSpacePlaceHolderView");
            throw null;
        }
        view2.setVisibility(View.GONE);
        View view3 = this.destroyPlacementButton;
        if (view3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("destroyPlacementButton");
            throw null;
        }
        view3.setEnabled(false);
        View view4 = this.destroyPlacementButton;
        if (view4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("destroyPlacementButton");
            throw null;
        }
        view4.setBackgroundResource(R.drawable.fb_ts_button_background_disabled);
        View view5 = this.showPlacementButton;
        if (view5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("showPlacementButton");
            throw null;
        }
        view5.setEnabled(true);
        View view6 = this.showPlacementButton;
        if (view6 != null) {
            view6.setBackgroundResource(R.drawable.fb_ts_button_background_default);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("showPlacementButton");
            throw null;
        }
    }

    /**
     * Has the controller destroy the placement's banner so the shown banner is torn down. It then
     * sends a destroy analytics event on the blocking sender and resets the views. Any non-BANNER
     * placement throws a RuntimeException.
     */
    public final void destroyBanner() {
        Constants.AdType adType = getTestSuitePlacement().adType;
        switch (adType) {
            case BANNER: {
                // Destroys by the placement's numeric id, whereas onDestroyView uses
                // Banner.destroy with placementId.
                this.bannerController.destroy(getTestSuitePlacement().id);
                ServiceLocator locator = ServiceLocator.INSTANCE;
                AnalyticsReporter reporter = ServiceLocator.INSTANCE.getAnalyticsReporter();
                int i = getTestSuitePlacement().id;
                Constants.AdType adType2 = getTestSuitePlacement().adType;
                reporter.getClass();
                Intrinsics.checkNotNullParameter(adType2, "adType");
                AnalyticsEvent event = reporter.eventFactory.createEvent(AnalyticsEventType.TEST_SUITE_DESTROY_FROM_PLACEMENT_SCREEN);
                // AdTypeMapper turns the enum into the numeric type id stored on the event.
                int adTypeId = AdTypeMapper.toId(adType2);
                // Only the ad type id and placement id are filled; the other fields are null and
                // isFallback is false.
                PlacementEventData data = new PlacementEventData(null, null, adTypeId, i, null, null);
                data.isFallback = false;
                event.placementData = data;
                EventForwarder.forwardEvent(reporter.blockingEventSender, event, "event", event, false);
                // Returns the screen to its starting layout: show enabled, destroy disabled,
                // spinner and overlays hidden.
                resetViews();
                return;
            }
            default:
                throw new RuntimeException("Unsupported ad type " + getTestSuitePlacement().adType + " trying to destroyed in incompatible Fragment");
        }
    }

    @Override
    public final void refreshContent() {
    }

    /**
     * Show button: first resets the views so leftovers from a previous banner are hidden. It then
     * shows the spinner and disables the show button; showNoFill and resetViews are what enable it
     * again.
     */
    public static final void onShowButtonClick(PlacementDetailsFragment placementDetailsFragment, View view) {
        Intrinsics.checkNotNullParameter(placementDetailsFragment, "this$0");
        placementDetailsFragment.resetViews();
        // IS_MREC is set by newInstance and decides both the banner size and the container.
        boolean z = placementDetailsFragment.getArguments().getBoolean("IS_MREC");
        View view3 = placementDetailsFragment.progressSpinnerPlacementShow;
        if (view3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressSpinnerPlacementShow");
            throw null;
        }
        view3.setVisibility(View.VISIBLE);
        View view4 = placementDetailsFragment.showPlacementButton;
        if (view4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("showPlacementButton");
            throw null;
        }
        view4.setEnabled(false);
        View view5 = placementDetailsFragment.showPlacementButton;
        if (view5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("showPlacementButton");
            throw null;
        }
        view5.setBackgroundResource(R.drawable.fb_ts_button_background_disabled);
        int i = placementDetailsFragment.getTestSuitePlacement().id;
        Constants.AdType adType = placementDetailsFragment.getTestSuitePlacement().adType;
        switch (adType) {
            case BANNER: {
                MediationRequest mediationRequest = new MediationRequest(Constants.AdType.BANNER, i);
                // Example: IS_MREC true gives BannerSize.MREC placed into mrecPlaceholder; false
                // gives SMART with no container set here.
                BannerSize bannerSize = z ? BannerSize.MREC : BannerSize.SMART;
                BannerOptions bannerOptions = new BannerOptions();
                mediationRequest.setInternalBannerOptions(bannerOptions.withSize(bannerSize).setAdaptive(true).getInternalOptions());
                // Marks the request as a test-suite request and ties it to this screen's ad unit
                // id.
                mediationRequest.setTestSuiteRequest();
                mediationRequest.setAdUnitId(placementDetailsFragment.getTestSuiteAdUnit().id);
                if (z) {
                    InternalBannerOptions internalBannerOptions = mediationRequest.getInternalBannerOptions();
                    // If the internal options are null, the MREC container is not set.
                    if (internalBannerOptions != null) {
                        ViewGroup viewGroup = placementDetailsFragment.mrecPlaceholder;
                        if (viewGroup == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mrecPlaceholder");
                            throw null;
                        }
                        internalBannerOptions.setContainer(viewGroup);
                    }
                }
                BannerController controller = placementDetailsFragment.bannerController;
                Activity activity = placementDetailsFragment.getActivity();
                // A detached fragment has no activity and throws at this check before any load is
                // requested.
                Intrinsics.checkNotNullExpressionValue(activity, "activity");
                controller.load(activity, mediationRequest);
                // The analytics event is sent right after the load is requested, not after the
                // banner appears.
                AnalyticsReporter reporter = ServiceLocator.INSTANCE.getAnalyticsReporter();
                Constants.AdType adType2 = placementDetailsFragment.getTestSuitePlacement().adType;
                reporter.getClass();
                Intrinsics.checkNotNullParameter(adType2, "adType");
                AnalyticsEvent event = reporter.eventFactory.createEvent(AnalyticsEventType.TEST_SUITE_SHOW_FROM_PLACEMENT_SCREEN);
                int adTypeId = AdTypeMapper.toId(adType2);
                PlacementEventData data = new PlacementEventData(null, null, adTypeId, i, null, null);
                data.isFallback = false;
                event.placementData = data;
                EventForwarder.forwardEvent(reporter.blockingEventSender, event, "event", event, false);
                return;
            }
            default:
                throw new RuntimeException("Unsupported ad type " + placementDetailsFragment.getTestSuitePlacement().adType + " trying to be displayed in incompatible Fragment");
        }
    }

    /**
     * Returns true only when the MREC overlay is visible; it then hides the overlay and destroys
     * the banner. Otherwise it returns false and changes nothing.
     */
    @Override
    public final boolean isBannerLayout() {
        View view = this.mrecOverlay;
        if (view != null) {
            if (view.getVisibility() != View.VISIBLE) {
                return false;
            }
            View view2 = this.mrecOverlay;
            if (view2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mrecOverlay");
                throw null;
            }
            view2.setVisibility(View.GONE);
            destroyBanner();
            return true;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mrecOverlay");
        throw null;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated without attaching, because the fragment framework adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fb_fragment_banner_placement_details, viewGroup, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Tears down the placement's banner through the public Banner API, keyed by placementId
        // rather than the numeric id used in destroyBanner.
        Banner.destroy(getTestSuitePlacement().placementId);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Base setup runs before the lookups; every later method depends on the fields assigned
        // next.
        super.onViewCreated(view, bundle);
        View findViewById = view.findViewById(R.id.show_button);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.show_button)");
        this.showPlacementButton = findViewById;
        View findViewById2 = view.findViewById(R.id.destroy_button);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.destroy_button)");
        this.destroyPlacementButton = findViewById2;
        View findViewById3 = view.findViewById(R.id.instance_status);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.instance_status)");
        this.progressSpinnerPlacementShow = findViewById3;
        View findViewById4 = view.findViewById(R.id.fb_mrec_overlay);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.fb_mrec_overlay)");
        this.mrecOverlay = findViewById4;
        View findViewById5 = view.findViewById(R.id.fb_mrec_banner_destroy_button);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.f\u2026ec_banner_destroy_button)");
        this.destroyMrecBannerButton = (Button) findViewById5;
        View findViewById6 = view.findViewById(R.id.fb_mrec_placeholder);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "view.findViewById(R.id.fb_mrec_placeholder)");
        this.mrecPlaceholder = (ViewGroup) findViewById6;
        View findViewById7 = view.findViewById(R.id.fb_banner_placeholder);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "view.findViewById(R.id.fb_banner_placeholder)");
        this.bannerSpacePlaceHolderView = findViewById7;
        View view2 = this.showPlacementButton;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("showPlacementButton");
            throw null;
        }
        view2.setOnClickListener(clicked -> onShowButtonClick(this, clicked));
        View view3 = this.destroyPlacementButton;
        if (view3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("destroyPlacementButton");
            throw null;
        }
        view3.setOnClickListener(clicked -> onDestroyButtonClick(this, clicked));
        Button button = this.destroyMrecBannerButton;
        if (button != null) {
            button.setOnClickListener(clicked -> onMrecDestroyButtonClick(this, clicked));
            // resetViews runs last because it reads every field assigned above.
            resetViews();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("destroyMrecBannerButton");
        throw null;
    }

    @Override
    public final void reloadData() {
        // Reloads state and adapters, then leaves the screen if the placement named in the
        // arguments is no longer in the repository.
        loadPlacementState();
        refreshAdapters();
        if (getRepository().findPlacement(getArguments().getString("PLACEMENT_NAME")) == null) {
            navigateBack();
        }
    }

    @Override
    public final void resetViews() {
        // The base reset runs first; the rest hides this screen's spinner, MREC overlay and banner
        // placeholder.
        super.resetViews();
        View view = this.progressSpinnerPlacementShow;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressSpinnerPlacementShow");
            throw null;
        }
        view.setVisibility(View.GONE);
        View view2 = this.mrecOverlay;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mrecOverlay");
            throw null;
        }
        view2.setVisibility(View.GONE);
        View view3 = this.bannerSpacePlaceHolderView;
        if (view3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bannerSpacePlaceHolderView");
            throw null;
        }
        view3.setVisibility(View.GONE);
        View view4 = this.destroyPlacementButton;
        if (view4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("destroyPlacementButton");
            throw null;
        }
        view4.setEnabled(false);
        View view5 = this.destroyPlacementButton;
        if (view5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("destroyPlacementButton");
            throw null;
        }
        view5.setBackgroundResource(R.drawable.fb_ts_button_background_disabled);
        View view6 = this.showPlacementButton;
        if (view6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("showPlacementButton");
            throw null;
        }
        view6.setEnabled(true);
        View view7 = this.showPlacementButton;
        if (view7 != null) {
            view7.setBackgroundResource(R.drawable.fb_ts_button_background_default);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("showPlacementButton");
            throw null;
        }
    }

    @Override
    public final void registerAdListeners() {
        // Puts a listener bound to this fragment in the secondary banner slot so banner callbacks
        // reach this screen; unregisterAdListeners clears the slot with null.
        ServiceLocator.INSTANCE.getAdListeners().secondaryBannerListener.set(new TestSuiteBannerListener(this));
    }

    @Override
    public final void unregisterAdListeners() {
        ServiceLocator.INSTANCE.getAdListeners().secondaryBannerListener.set(null);
    }
}
