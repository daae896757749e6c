/*
 * Binds a BannerAd view model to a screen with a banner placeholder, two buttons, a label and a
 * status view. The presenter observes the view model, so each change re-runs renderViewModel. That
 * method moves the current banner view into the placeholder and flips which button is enabled.
 * onBind registers the observer and click handlers, and onUnbind clears the placeholder and stops
 * observing.
 */
package com.fyber.mediation;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.fyber.fairbid.common.banner.BannerWrapper;
import com.fyber.fairbid.sdk.R;

import java.util.Observable;
import java.util.Observer;

public final class BannerPresenter extends TraditionalPlacementHolder<BannerAd> {
  public FrameLayout bannerPlaceholder;
  /**
   * Kept in a field so the same instance can be passed to deleteObserver in onUnbind.
   */
  public final Observer observer = (observable, o) -> {
    onObservableChanged(observable, o);
  };

  private void onObservableChanged(Observable observable, Object o) {
    renderViewModel((BannerAd) observable);
  }

  @Override public final void onBind() {
    this.viewModel.addObserver(observer);
    requestButton.setOnClickListener(view -> {
      onPrimaryClick(view);
    });
    showButton.setOnClickListener(view -> {
      onSecondaryClick(view);
    });
  }

  @Override public final void onUnbind() {
    if (bannerPlaceholder != null) {
      bannerPlaceholder.removeAllViews();
    }
    bannerPlaceholder = null;
    this.viewModel.deleteObserver(observer);
  }

  private void onPrimaryClick(View view) {
    if (bannerPlaceholder != null) {
      bannerPlaceholder.removeAllViews();
    }
    // Clears any old banner first, then asks the view model to show a banner inside the
    // placeholder view.
    this.viewModel.showBanner((ViewGroup) rootView.findViewById(R.id.banner_placeholder));
  }

  private void onSecondaryClick(View view) {
    if (bannerPlaceholder != null) {
      bannerPlaceholder.removeAllViews();
    }
    this.viewModel.destroyAd(true);
  }

  @Override public final void renderViewModel(BannerAd viewModel) {
    if (rootView == null) {
      return;
    }
    bannerPlaceholder = (FrameLayout) rootView.findViewById(R.id.banner_placeholder);
    // A pending refresh shows the status view and hides the label. Otherwise the label shows and
    // the status view is hidden.
    if (viewModel.pendingRefresh) {
      requestLabel.setVisibility(View.INVISIBLE);
      instanceStatus.setVisibility(View.VISIBLE);
    } else {
      requestLabel.setVisibility(View.VISIBLE);
      instanceStatus.setVisibility(View.INVISIBLE);
    }
    if (viewModel.currentBanner != null) {
      if (bannerPlaceholder != null) {
        bannerPlaceholder.removeAllViews();
        BannerWrapper bannerWrapper = viewModel.currentBanner;
        View realAdView = bannerWrapper.getRealBannerView();
        // An Android view can have only one parent, and adding one that is still attached throws
        // IllegalStateException, so the banner is detached first.
        ViewParent parent = realAdView.getParent();
        if (parent != null) {
          ((ViewGroup) parent).removeView(realAdView);
        }
        // The banner is sized to its own width and height and centered both ways in the
        // placeholder.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(bannerWrapper.getAdWidth(), bannerWrapper.getAdHeight());
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        bannerPlaceholder.addView(realAdView, lp);
      }
      // With a banner present only showButton, which destroys the ad, is enabled. Without one only
      // requestButton, which shows a banner, is enabled.
      if (showButton != null) {
        setButtonEnabled(showButton, true);
        setButtonEnabled(requestButton, false);
      }
    } else {
      if (showButton != null) {
        setButtonEnabled(showButton, false);
        setButtonEnabled(requestButton, true);
      }
    }
  }

  public BannerPresenter(BannerAd bannerAd) {
    super(bannerAd);
  }
}
