/*
 * Runnable that holds a service connection and, when run, passes it to ServiceBinder.unbind, so
 * the unbind can be deferred to whoever runs it.
 */
package com.android.launcher3;

import android.content.ServiceConnection;

public final class ServiceUnbindRunnable implements Runnable {
    public final ServiceConnection connection;

    public ServiceUnbindRunnable(ServiceConnection serviceConnection) {
        this.connection = serviceConnection;
    }

    @Override
    public final void run() {
        ServiceBinder.unbind(this.connection);
    }
}
