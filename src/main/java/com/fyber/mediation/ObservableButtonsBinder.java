/*
 * Keeps a fullscreen ad controller's request and show buttons in step with its state. onBind
 * registers the observer and the click handlers, and onUnbind removes the observer, so the two
 * calls must be made in pairs. Each change notification and each renderViewModel call sets the
 * views the same way: the spinner or the label from pendingRefresh, and the enabled button from
 * ready.
 */
package com.fyber.mediation;

import android.view.View;

import java.util.Observable;
import java.util.Observer;

public final class ObservableButtonsBinder extends TraditionalPlacementHolder {

	/**
	 * A single observer instance is kept so that deleteObserver receives the same reference that
	 * addObserver registered; a new method reference would not be removed.
	 */
	public final Observer observer = this::onObservableChanged;

	public ObservableButtonsBinder(FullscreenAdController viewModel) {
		super(viewModel);
	}

	private void onObservableChanged(Observable o, Object arg) {
		// Notifications that arrive while no root view is bound are ignored.
		if (rootView == null) return;
		// The cast assumes that every notifying observable is a FullscreenAdController; any other
		// type would throw ClassCastException.
		final CachedAdStateObservable state = (FullscreenAdController) o;

		if (state.pendingRefresh) {
			requestLabel.setVisibility(View.INVISIBLE);
			instanceStatus.setVisibility(View.VISIBLE);
		} else {
			requestLabel.setVisibility(View.VISIBLE);
			instanceStatus.setVisibility(View.INVISIBLE);
		}

		// Exactly one of the two buttons ends up enabled: show when an ad is ready, request
		// otherwise.
		if (state.ready) {
			setButtonEnabled(showButton, true);
			setButtonEnabled(requestButton, false);
		} else {
			setButtonEnabled(showButton, false);
			setButtonEnabled(requestButton, true);
		}
	}

	/**
	 * The request button starts a fetch on the controller, and the show button below starts the
	 * display.
	 */
	private void onPrimaryClick(View view) {
		((FullscreenAdController) viewModel).startFetch();
	}

	private void onSecondaryClick(View view) {
		((FullscreenAdController) viewModel).startDisplay();
	}

	@Override
	public final void onBind() {
		((FullscreenAdController) viewModel).addObserver(observer);
		requestButton.setOnClickListener(this::onPrimaryClick);
		showButton.setOnClickListener(this::onSecondaryClick);
	}

	@Override
	public final void renderViewModel(CachedAdStateObservable observable) {
		final FullscreenAdController state = (FullscreenAdController) observable;

		if (state.pendingRefresh) {
			requestLabel.setVisibility(View.INVISIBLE);
			instanceStatus.setVisibility(View.VISIBLE);
		} else {
			requestLabel.setVisibility(View.VISIBLE);
			instanceStatus.setVisibility(View.INVISIBLE);
		}

		if (state.ready) {
			setButtonEnabled(showButton, true);
			setButtonEnabled(requestButton, false);
		} else {
			setButtonEnabled(showButton, false);
			setButtonEnabled(requestButton, true);
		}
	}

	@Override
	public final void onUnbind() {
		((FullscreenAdController) viewModel).deleteObserver(observer);
	}
}
