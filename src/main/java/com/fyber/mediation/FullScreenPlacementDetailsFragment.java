/*
 * Test-suite screen for one rewarded or interstitial placement, driven by a request button and a
 * show button. The request button starts a test-suite mediation request and reports an analytics
 * event. The show button asks the display manager to show the ad and reports its own event.
 * onRequestSucceeded, enableRequestButton, showRequestingState and resetViews each set the spinner
 * and the two buttons to a fixed state, and each enables at most one of the buttons. Views are
 * looked up in onViewCreated, which must run before any of those methods.
 */
package com.fyber.mediation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.Interstitial;
import com.fyber.fairbid.ads.Rewarded;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.ServiceLocator;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.R;

/**
 * Fragment used to display information about interstitial and rewarded ads
 */
public final class FullScreenPlacementDetailsFragment extends BasePlacementDetailsFragment {

	public static final int INITIAL_VALUE = 0;

	/** The screen of the placement's ad unit (null: the placement's last one). */
	public static FullScreenPlacementDetailsFragment newInstance(TestSuitePlacement placement, AdUnit adUnit) {
		FullScreenPlacementDetailsFragment fragment = new FullScreenPlacementDetailsFragment();
		// The placement and ad unit travel in the arguments bundle rather than in fields, so they
		// survive when Android recreates the fragment with its no-argument constructor.
		fragment.setArguments(newArguments(placement, adUnit));
		return fragment;
	}

	public View requestPlacementButton;
	public View showPlacementButton;

	public View progressSpinnerPlacementRequest;

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The three views are looked up before resetViews below, which dereferences all of them.
		requestPlacementButton = view.findViewById(R.id.request_button);
		showPlacementButton = view.findViewById(R.id.show_button);
		progressSpinnerPlacementRequest = view.findViewById(R.id.instance_status);

		// The click handlers are static and take the fragment explicitly, reading the placement
		// and the views from it.
		requestPlacementButton.setOnClickListener(v -> onRequestPlacementClick(this, v));
		showPlacementButton.setOnClickListener(v -> onShowPlacementClick(this, v));

		resetViews();
	}

	public static final void onRequestPlacementClick(FullScreenPlacementDetailsFragment fragment, View view) {
		TestSuitePlacement testSuitePlacement = fragment.getTestSuitePlacement();
		// The spinner appears and the request button is disabled before the request starts, so a
		// second tap cannot launch another request; only enableRequestButton or resetViews turn
		// the button back on.
		fragment.progressSpinnerPlacementRequest.setVisibility(View.VISIBLE);

		fragment.requestPlacementButton.setEnabled(false);
		fragment.requestPlacementButton.setBackgroundResource(R.drawable.fb_ts_button_background_disabled);

		int placementId = testSuitePlacement.id;

		// Any ad type other than REWARDED or INTERSTITIAL throws a RuntimeException.
		switch (testSuitePlacement.adType) {
			case REWARDED:
			case INTERSTITIAL:
				MediationRequest request = new MediationRequest(testSuitePlacement.adType, placementId);
				// The request is marked as a test-suite request and tied to the adapter's ad unit
				// before it is handed to the mediation manager.
				request.setTestSuiteRequest();
				request.setAdUnitId(fragment.getTestSuiteAdUnit().id);
				ServiceLocator.INSTANCE.getMediationManager().startMediationRequest(request, null);

				// The analytics event is built after the request has been handed off, and its
				// placement data carries the same int id that was used for the request.
				AnalyticsReporter analyticsReporter = ServiceLocator.INSTANCE.getAnalyticsReporter();
				Constants.AdType adType = testSuitePlacement.adType;
				AnalyticsEvent event = analyticsReporter.eventFactory.createEvent(AnalyticsEventType.TEST_SUITE_REQUEST_FROM_PLACEMENT_SCREEN);
				int adTypeId = AdTypeMapper.toId(adType);
				// Only the ad type id and the placement id are filled in. The other fields stay
				// null, and the placement is reported as not a fallback.
				PlacementEventData details = new PlacementEventData(null, null, adTypeId, placementId, null, null);
				details.isFallback = false;
				event.placementData = details;
				EventForwarder.forwardEvent(analyticsReporter.blockingEventSender, event, "event", event, false);
				break;
			default:
				throw new RuntimeException("Trying to request Placement for unsupported ad type " + testSuitePlacement.adType
						+ " in a FullScreenPlacementDetails view");
		}

	}

	public static final void onShowPlacementClick(FullScreenPlacementDetailsFragment fragment, View view) {
		TestSuitePlacement testSuitePlacement = fragment.getTestSuitePlacement();
		int placementId = testSuitePlacement.id;

		switch (testSuitePlacement.adType) {
			case REWARDED:
			case INTERSTITIAL:
				ServiceLocator instanceFactory = ServiceLocator.INSTANCE;
				// This handler leaves the spinner and both buttons as they are and only asks for
				// the ad to be shown.
				instanceFactory.getDisplayManager().showIfAvailable(testSuitePlacement.adType, placementId, null);

				AnalyticsReporter analyticsReporter = instanceFactory.getAnalyticsReporter();
				Constants.AdType adType = testSuitePlacement.adType;
				// The event has the same placement data as in the request path; only the event
				// type differs.
				AnalyticsEvent event = analyticsReporter.eventFactory.createEvent(AnalyticsEventType.TEST_SUITE_SHOW_FROM_PLACEMENT_SCREEN);
				int adTypeId = AdTypeMapper.toId(adType);
				PlacementEventData details = new PlacementEventData(null, null, adTypeId, placementId, null, null);
				details.isFallback = false;
				event.placementData = details;
				EventForwarder.forwardEvent(analyticsReporter.blockingEventSender, event, "event", event, false);
				break;
			default:
				throw new RuntimeException("Trying to show unsupported ad type " + testSuitePlacement.adType
						+ " in a FullScreenPlacementDetails view");
		}

	}

	@Override
	public final void refreshContent() {
		loadPlacementState();
		refreshAdapters();
	}

	public final void onRequestSucceeded(ImpressionData impressionData) {
		// The auction summary update, built with the impression data of the successful request,
		// goes through runDelayed, while the view changes below happen at once.
		runDelayed(new AuctionSummaryUpdater(this, impressionData));

		progressSpinnerPlacementRequest.setVisibility(View.GONE);

		// Loaded state: show becomes enabled and request stays disabled, so the only next step on
		// this screen is showing the ad.
		showPlacementButton.setEnabled(true);
		showPlacementButton.setBackgroundResource(R.drawable.fb_ts_button_background_default);

		requestPlacementButton.setEnabled(false);
		requestPlacementButton.setBackgroundResource(R.drawable.fb_ts_button_background_disabled);
	}

	/**
	 * Impression data is looked up by the placement's id, as the public API names it.
	 */
	public final ImpressionData getImpressionData() {
		// Unlike the click handlers, which pass the int field id, this lookup uses placementId;
		// any ad type other than REWARDED or INTERSTITIAL throws.
		switch (this.getTestSuitePlacement().adType) {
			case REWARDED:
				return Rewarded.getImpressionData(this.getTestSuitePlacement().placementId);
			case INTERSTITIAL:
				return Interstitial.getImpressionData(this.getTestSuitePlacement().placementId);
			default:
				throw new RuntimeException("Trying to retrieve impression data from unsupported ad type " + this.getTestSuitePlacement().adType
						+ " in a FullScreenPlacementDetails view");
		}
	}

	public final void enableRequestButton() {
		// No-fill state: ShowNoFillAction runs through runDelayed, the spinner stops, show is
		// disabled and request is enabled again so the placement can be requested anew.
		runDelayed(new ShowNoFillAction(this));

		progressSpinnerPlacementRequest.setVisibility(View.GONE);

		showPlacementButton.setEnabled(false);
		showPlacementButton.setBackgroundResource(R.drawable.fb_ts_button_background_disabled);

		requestPlacementButton.setEnabled(true);
		requestPlacementButton.setBackgroundResource(R.drawable.fb_ts_button_background_default);
	}

	public final void showRequestingState() {
		// Requesting state: the request status view is shown and any earlier no-fill notice is
		// hidden, and both buttons stay disabled while the spinner runs.
		placementRequestStatus.view.setVisibility(View.VISIBLE);
		auctionNoFillContainer.setVisibility(View.GONE);

		progressSpinnerPlacementRequest.setVisibility(View.VISIBLE);

		showPlacementButton.setEnabled(false);
		showPlacementButton.setBackgroundResource(R.drawable.fb_ts_button_background_disabled);

		requestPlacementButton.setEnabled(false);
		requestPlacementButton.setBackgroundResource(R.drawable.fb_ts_button_background_disabled);

	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework attaches the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fb_fragment_full_screen_placement_details, container, false);
	}

	/**
	 * Registers this fragment's listeners in the shared registry's secondary slots, beside the
	 * app's own listeners. unregisterAdListeners clears both slots back to null, so events stop arriving
	 * after the fragment stops.
	 */
	@Override
	public final void registerAdListeners() {
		// Each call installs new listener objects bound to this fragment, replacing whatever the
		// secondary slots held before.
		ServiceLocator.INSTANCE.getAdListeners().secondaryInterstitialListener.set(new InterstitialEventListener(this));
		ServiceLocator.INSTANCE.getAdListeners().secondaryRewardedListener.set(new RewardedAdListener(this));
	}

	@Override
	public final void unregisterAdListeners() {
		ServiceLocator.INSTANCE.getAdListeners().secondaryRewardedListener.set(null);
		ServiceLocator.INSTANCE.getAdListeners().secondaryInterstitialListener.set(null);
	}

	@Override
	public final void resetViews() {
		// The base class's views are reset first, then this screen returns to its initial state:
		// spinner hidden, show disabled and request enabled.
		super.resetViews();

		progressSpinnerPlacementRequest.setVisibility(View.GONE);

		showPlacementButton.setEnabled(false);
		showPlacementButton.setBackgroundResource(R.drawable.fb_ts_button_background_disabled);

		requestPlacementButton.setEnabled(true);
		requestPlacementButton.setBackgroundResource(R.drawable.fb_ts_button_background_default);
	}

}
