/*
 * Declares how a mediation request is presented, with the outcome reported through callbacks
 * instead of a return value.
 */
package com.fyber.mediation;

import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.mediation.request.MediationRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public interface MediationAdPresenter {
    /**
     * onAdShown receives the display result, placement show and ad display; onError receives a
     * Throwable; onReady receives an activity provider and the request.
     */
    void present(final MediationRequest mediationRequest,
                        final Function3<? super DisplayResult, ? super PlacementShow, ? super AdDisplay, Unit> onAdShown,
                        final Function1<? super Throwable, Unit> onError, final Function2<? super ActivityProvider, ? super MediationRequest, Unit> onReady);
}
