/*
 * Bundles one Android Handler with an executor and a scheduler, both built over that handler the
 * first time each is read. Each lazy value gets its own inner initializer, which reads the
 * holder's handler only when it runs. So neither the executor nor the scheduler exists until first
 * use. Kotlin's default lazy is synchronized, so each is created at most once.
 */
package com.fyber.mediation;

import android.os.Handler;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AdHandlerHolder {
    public final Lazy executor;
    public final Lazy scheduler;
    public final Handler handler;

    public final class ExecutorInitializer extends Lambda implements Function0 {
        public ExecutorInitializer() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return new HandlerExecutor(AdHandlerHolder.this.handler);
        }
    }

    public final class SchedulerInitializer extends Lambda implements Function0 {
        public SchedulerInitializer() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return new HandlerScheduler(AdHandlerHolder.this.handler);
        }
    }

    public AdHandlerHolder(Handler handler) {
        Intrinsics.checkNotNullParameter(handler, "handler");
        this.handler = handler;
        // Nothing is created here; each lazy only stores its initializer.
        this.executor = LazyKt.lazy(new ExecutorInitializer());
        this.scheduler = LazyKt.lazy(new SchedulerInitializer());
    }
}
