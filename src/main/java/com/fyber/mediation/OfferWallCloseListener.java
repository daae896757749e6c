/*
 * Handles the offer wall close callback. It first reports the close to analytics with the recorded
 * start time and show options, then passes the placement id to the listener held in the atomic
 * reference.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.offerwall.OfferWallListener;
import com.fyber.fairbid.ads.offerwall.ShowOptions;

import java.util.concurrent.atomic.AtomicReference;

public final class OfferWallCloseListener extends StringEventCallback {
  public final AtomicReference<OfferWallListener> listener;
  public final OfferWallCallback analyticsReporter;
  public final long startTime;
  public final ShowOptions showOptions;

  @Override
  public final void onClose(String placementId, String requestId) {
    analyticsReporter.onOfferWallClosed(this.startTime, this.showOptions, placementId, requestId);
    // The reference is read at close time, so whichever listener it holds then is the one
    // notified.
    listener.get().onClose(placementId);
  }

  public OfferWallCloseListener(
      AtomicReference<OfferWallListener> listener,
      OfferWallCallback analyticsReporter,
      long startTime,
      ShowOptions showOptions
  ) {
    super();
    this.listener = listener;
    this.analyticsReporter = analyticsReporter;
    this.startTime = startTime;
    this.showOptions = showOptions;
  }
}
