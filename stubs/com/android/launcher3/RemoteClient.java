// Stands in for the measurement SDK's client of the measurement service: queues its requests.
package com.android.launcher3;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

public class RemoteClient {
    public final Queue<Runnable> pending = new ArrayDeque<>();
    /** Data kept on this side until the service takes it. */
    public static final class LocalStore {
        public final Map<String, Object> values = new HashMap<>();

        public void reset() {
            values.clear();
        }
    }

    public final LocalStore localStore = new LocalStore();
    public boolean initialized = true;

    public void checkThread() {
    }

    public void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public void checkReady() {
    }

    public RequestData buildRequestData(boolean includeInstanceId) {
        return new RequestData(includeInstanceId);
    }

    public void clearPending() {
        pending.clear();
    }

    public LocalStore getLocalStore() {
        return localStore;
    }

    public void enqueue(Runnable task) {
        pending.add(task);
    }
}
