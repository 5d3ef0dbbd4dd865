/*
 * Builds the location services client, passing the given settings together with the fixed name
 * "locationServices". The apiOptions argument is ignored.
 */
package com.android.launcher3;

import android.content.Context;
import android.os.Looper;

public final class LocationServicesClientBuilder extends ServiceApi.ClientBuilder {

    @Override
    public final ServiceApi.ClientHandle buildClient(Context context, Looper looper, ClientConfig clientSettings, Object apiOptions, ClientOptions options, ClientCallbacks callbacks) {
        return new LocationClient(context, looper, options, callbacks,
                "locationServices", clientSettings);
    }
}
