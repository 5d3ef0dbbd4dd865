// Stands in for OkHttp's no-op Authenticator (Authenticator.NONE) behind ResultResolver.EMPTY.
package com.android.launcher3;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public final class EmptyResultResolver implements ResultResolver {
    public static final EmptyResultResolver INSTANCE = new EmptyResultResolver();

    /** Never answers a challenge: no request is retried. */
    @Override
    public Request resolve(Route requestArgs, Response result) {
        return null;
    }
}
