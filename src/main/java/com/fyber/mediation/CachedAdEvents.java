/*
 * Models the events published about cached ads: one EventStream carries AdEvent values, and each
 * concrete subclass returns its own kind() code so a receiver can tell them apart by number. Every
 * event carries an ad type and an integer index. A fetch event may carry a future to wait on. A
 * display event holds either a direct result or the show that produced it, and a banner event
 * wraps a display event. All fields are final, so an event cannot change once built.
 */
package com.fyber.mediation;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.EventStream;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.request.MediationRequest;

public final class CachedAdEvents {

    public final EventStream<AdEvent> events = EventStream.create();

    public abstract static class AdEvent {

        public final Constants.AdType adType;

        /**
         * Holds whatever the constructor received; for display events built from a PlacementShow
         * and for banner events, that is a placement id.
         */
        public final int index;

        /**
         * Kind codes are 0 fetch, 1 display, 2 request start and 3 banner display; they must stay distinct
         * across subclasses.
         */
        public abstract int kind();

        public AdEvent(Constants.AdType adType, int index) {
            this.adType = adType;
            this.index = index;
        }
    }

    public static final class FetchEvent extends AdEvent {

        /**
         * Null for immediate fetches, so check immediate before waiting on it.
         */
        public final ListenableFuture<PlacementRequestResult> waiter;

        /**
         * True only from the two-argument constructor, which leaves waiter null; false whenever a
         * waiter is supplied.
         */
        public final boolean immediate;

        public FetchEvent(Constants.AdType adType, int index, SettableFuture waiter) {
            super(adType, index);
            this.waiter = waiter;
            this.immediate = false;
        }

        public FetchEvent(Constants.AdType adType, int index) {
            super(adType, index);
            this.waiter = null;
            this.immediate = true;
        }

        @Override
        public final int kind() {
            return 0;
        }
    }

    public static final class DisplayEvent extends AdEvent {

        /**
         * Set only by the direct constructor; null when the event comes from a PlacementShow.
         */
        public final DisplayResult result;

        public final PlacementShow source;

        public final MediationRequest request;

        public final AdDisplay adDisplay;

        /**
         * True means result and a freshly built request are set while source and adDisplay are
         * null; false means the reverse.
         */
        public final boolean isDirect;

        public DisplayEvent(int index, DisplayResult result, Constants.AdType adType) {
            super(adType, index);
            this.result = result;
            this.source = null;
            // A direct display has no placement show to take a request from, so one is built from
            // the ad type and index.
            this.request = new MediationRequest(adType, index);
            this.adDisplay = null;
            this.isDirect = true;
        }

        public DisplayEvent(PlacementShow source, AdDisplay adDisplay) {
            super(source.getAdType(), source.getPlacementId());
            this.source = source;
            this.request = source.getPlacementRequest().getMediationRequest();
            this.adDisplay = adDisplay;
            this.result = null;
            this.isDirect = false;
        }

        @Override
        public final int kind() {
            return 1;
        }
    }

    public static final class RequestStartEvent extends AdEvent {

        public RequestStartEvent(Constants.AdType adType, int index) {
            super(adType, index);
        }

        @Override
        public final int kind() {
            return 2;
        }
    }

    // Wraps a display event for a banner placement.
    public static final class BannerDisplayEvent extends AdEvent {

        public final DisplayEvent displayEvent;

        /**
         * The banner's placement id is stored in the index slot.
         */
        public BannerDisplayEvent(int placementId, DisplayEvent displayEvent) {
            super(Constants.AdType.BANNER, placementId);
            this.displayEvent = displayEvent;
        }

        @Override
        public final int kind() {
            return 3;
        }
    }
}
