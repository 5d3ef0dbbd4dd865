/*
 * Client builder that never builds a client: buildClient throws NoSuchMethodError on every call,
 * whatever arguments it gets.
 */
package com.android.launcher3;

import android.content.Context;
import android.os.Looper;

public final class StubClientBuilder extends ServiceApi.ClientBuilder {

    @Override
    public final ServiceApi.ClientHandle buildClient(Context context, Looper looper,
            ClientConfig clientConfig, Object obj, ClientOptions clientOptions,
            ClientCallbacks clientCallbacks) {
        throw new NoSuchMethodError();
    }
}
