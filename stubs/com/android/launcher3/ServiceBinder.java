// Stands in for the service connection helper (unidentified library, likely Play services) that unbinds services.
package com.android.launcher3;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import java.util.concurrent.Executor;

public final class ServiceBinder {
    /** The context the services were bound with. */
    public static Context context;

    public static void unbindService(Intent intent, ServiceConnection connection, Executor executor) {
        executor.execute(() -> context.unbindService(connection));
    }
}
