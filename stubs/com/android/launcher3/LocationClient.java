// Stands in for the Play services location client; Google location is not rebuilt here.
package com.android.launcher3;

import android.content.Context;
import android.os.Looper;

/**
 * Only stores its arguments; Play services' location client also connects to the location service.
 */
public final class LocationClient implements ServiceApi.ClientHandle {
    public final Context context;
    public final Looper looper;
    public final ClientOptions connectionCallbacks;
    public final ClientCallbacks failedListener;
    public final String tag;
    public final ClientConfig clientConfig;

    public LocationClient(Context context, Looper looper, ClientOptions connectionCallbacks,
            ClientCallbacks failedListener, String tag, ClientConfig clientConfig) {
        this.context = context;
        this.looper = looper;
        this.connectionCallbacks = connectionCallbacks;
        this.failedListener = failedListener;
        this.tag = tag;
        this.clientConfig = clientConfig;
    }
}
