/*
 * Retries a task on a fixed backoff schedule in seconds. Each failure callback reschedules through
 * RetryTask, and success runs the supplied callback.
 */
package com.fyber.mediation;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BackoffRetryTask extends RetryTask implements ResponseHandlerBase.Callback {
  public final Function0<Unit> successCallback;

  @Override
  public final void onFailure() {
    super.scheduleRetry();
  }

  @Override
  public final void onSuccess() {
    successCallback.invoke();
  }

  public BackoffRetryTask(Runnable task, ScheduledExecutorService executorService, Function0<Unit> success) {
    super(task, new RetryTask.BackoffSchedule(retryDelays, TimeUnit.SECONDS), executorService);
    successCallback = success;
  }

  /**
   * The delays double from 10 s up to 160 s, then step to 300 s.
   */
  public static final long[] retryDelays = new long[]{10L, 20L, 40L, 80L, 160L, 300L};
}
