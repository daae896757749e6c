package com.fyber.fairbid.sdk.testsuite.bus;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The Test Suite's message bus on the main thread: a message sent to {@link #eventBusMainThread}
 * goes to every receiver registered for its code (message.what).
 */
public final class EventBus {

    /** Message codes. */
    public static final class Events {
        public static final int PLACEMENTS_READY = 6;

        private Events() {
        }
    }

    /**
     * SparseArray is not thread-safe, so every access to it is under this lock.
     */
    private static final SparseArray<List<Handler.Callback>> receivers = new SparseArray<>();

    /**
     * Every receiver runs on the main thread.
     */
    public static final Handler eventBusMainThread = new Handler(Looper.getMainLooper(), EventBus::dispatch);

    private EventBus() {
    }

    private static boolean dispatch(Message message) {
        List<Handler.Callback> list;
        synchronized (receivers) {
            // Only the lookup is locked. Iterating a CopyOnWriteArrayList outside the lock sees a
            // snapshot, so registering or unregistering during dispatch cannot break the loop.
            list = receivers.get(message.what);
        }
        if (list == null) {
            // Returning false hands the message on to the Handler's own handleMessage.
            return false;
        }
        for (Handler.Callback callback : list) {
            // Every receiver gets the message; their return values are ignored.
            callback.handleMessage(message);
        }
        return true;
    }

    public static void registerReceiver(int code, Handler.Callback callback) {
        synchronized (receivers) {
            List<Handler.Callback> list = receivers.get(code);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                receivers.put(code, list);
            }
            // A callback registered twice gets each message twice; one unregister removes one
            // entry.
            list.add(callback);
        }
    }

    public static void unregisterReceiver(int code, Handler.Callback callback) {
        synchronized (receivers) {
            List<Handler.Callback> list = receivers.get(code);
            if (list != null) {
                // Emptied lists stay in the array, and hasReceivers then reports false for that
                // code.
                list.remove(callback);
            }
        }
    }

    /** Whether someone listens for the code, so that senders can skip building the message. */
    public static boolean hasReceivers(int code) {
        synchronized (receivers) {
            List<Handler.Callback> list = receivers.get(code);
            return list != null && !list.isEmpty();
        }
    }
}
