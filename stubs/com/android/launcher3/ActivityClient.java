// Stands in for the measurement SDK client that forwards activity lifecycle calls to its service.
package com.android.launcher3;

import android.app.Activity;

public class ActivityClient {
    /** The service side that receives the forwarded calls. */
    public interface Service {
        void onActivitySaveInstanceState(InstanceWrapper<Activity> activity, StateReceiver receiver, long timestamp);
    }

    public final Service service;

    public ActivityClient(Service service) {
        this.service = service;
    }

    /** A task of this client, stamped with the time it was made; run() executes it. */
    public abstract class Task implements Runnable {
        public final long timestamp = System.currentTimeMillis();
        public final boolean reportErrors;

        public Task(boolean reportErrors) {
            this.reportErrors = reportErrors;
        }

        public abstract void execute();

        @Override
        public void run() {
            execute();
        }
    }

    /** The lifecycle callbacks of this client. */
    public class LifecycleCallbacks {
        public final ActivityClient outer = ActivityClient.this;
    }
}
