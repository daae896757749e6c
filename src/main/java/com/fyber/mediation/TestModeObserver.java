/*
 * Tracks a network's test mode for observers. It registers a callback for message code 8 on the
 * EventBus, and each such message carries a name and a flag that update the fields and notify
 * observers. applyTestMode changes the adapter's persistent test mode only when the network
 * instance had started without failing.
 */
package com.fyber.mediation;

import android.os.Handler;
import android.os.Message;

import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.sdk.testsuite.bus.EventBus;

import java.util.Observable;

import kotlin.Pair;

public final class TestModeObserver extends Observable {
    public final NetworkTestController adapterHolder;
    public final boolean canToggleTestMode;
    public String networkName;
    public boolean testModeEnabled;

    public TestModeObserver(NetworkTestController networkTestController, AdNetworkInstance adNetworkInstance) {
        // Decided once at construction: a null instance, a failed one or one that has not started
        // disables applyTestMode for the life of this observer.
        this.canToggleTestMode = adNetworkInstance != null && !adNetworkInstance.hasFailed() && adNetworkInstance.isStarted();
        this.adapterHolder = networkTestController;
        // The callback field is declared further down, but field initializers run before this
        // body, so the callback is already set here.
        EventBus.registerReceiver(8, this.messageCallback);
    }

    public final void applyTestMode() {
        if (this.canToggleTestMode) {
            if (this.adapterHolder.adapter.hasTestMode()) {
                NetworkAdapter networkAdapter = this.adapterHolder.adapter;
                Pair<String, Boolean> p = this.adapterHolder.testModeInfo;
                // The new setting is the opposite of the current one: no recorded info or a false
                // flag enables test mode, and a true flag disables it.
                networkAdapter.setTestModePersistently(p == null || !p.getSecond());
            }
            this.adapterHolder.updateTestModeInfo();
        }
    }

    public final Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public final boolean handleMessage(Message msg) {
            if (msg.what == 8) {
                Pair<String, Boolean> p = (Pair<String, Boolean>) msg.obj;
                TestModeObserver.this.networkName = (String) p.getFirst();
                TestModeObserver.this.testModeEnabled = (Boolean) p.getSecond();
                // java.util.Observable notifies only after setChanged, so this call must precede
                // notifyObservers; returning false reports the message to the caller as not
                // handled.
                TestModeObserver.this.setChanged();
                TestModeObserver.this.notifyObservers();
            }
            return false;
        }
    };
}
