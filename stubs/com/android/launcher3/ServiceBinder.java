// Stands in for the Play services connection tracker: binds services and later unbinds them by connection.
package com.android.launcher3;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ConcurrentHashMap;

public final class ServiceBinder {
    public static final Map<ServiceConnection, Context> BOUND = new ConcurrentHashMap<>();

    public static boolean bind(Context context, Intent intent, ServiceConnection connection, int flags) {
        boolean bound = context.bindService(intent, connection, flags);
        if (bound) {
            BOUND.put(connection, context);
        }
        return bound;
    }

    /** Unbinds the connection on executor. */
    public static void unbindService(Intent intent, ServiceConnection connection, Executor executor) {
        executor.execute(() -> unbind(connection));
    }

    public static void unbind(ServiceConnection connection) {
        Context context = BOUND.remove(connection);
        if (context != null) {
            context.unbindService(connection);
        }
    }
}
