/*
 * Defers a call to ServiceBinder.unbindService with the intent, connection and executor captured
 * at construction, so the unbinding happens when and where this Runnable runs rather than
 * immediately.
 */
package com.android.launcher3;

import android.content.Intent;
import android.content.ServiceConnection;

import java.util.concurrent.Executor;

public final class UnbindServiceTask implements Runnable {
    public final Intent intent;
    public final ServiceConnection connection;
    public final Executor executor;

    public UnbindServiceTask(Intent intent, ServiceConnection serviceConnection, Executor executor) {
        this.intent = intent;
        this.connection = serviceConnection;
        this.executor = executor;
    }

    @Override
    public final void run() {
        ServiceBinder.unbindService(this.intent, this.connection, this.executor);
    }
}
