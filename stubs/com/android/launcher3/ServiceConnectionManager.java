// Stands in for the Play services binding supervisor: shared bindings, their lock, timeout and handler.
package com.android.launcher3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.stats.ConnectionTracker;

public class ServiceConnectionManager {
    public final Object lock = new Object();
    public final Context context;
    public final Handler messageHandler;
    public final ConnectionTracker tracker = ConnectionTracker.getInstance();
    public final long connectionTimeout;

    public ServiceConnectionManager(Context context, long connectionTimeout) {
        this.context = context.getApplicationContext();
        this.messageHandler = new Handler(Looper.getMainLooper());
        this.connectionTimeout = connectionTimeout;
    }
}
