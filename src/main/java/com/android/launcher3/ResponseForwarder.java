/*
 * Adapts ResponseListener to ResponseHandler by passing every response argument, unchanged, to the
 * delegate.
 */
package com.android.launcher3;

import java.util.List;
import java.util.Map;

public final class ResponseForwarder implements ResponseListener {
    public final ResponseHandler delegate;

    public ResponseForwarder(ResponseHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onResponse(String url, int statusCode, Throwable error, byte[] data, Map<String, List<String>> responseHeaders) {
        delegate.handleResponse(url, statusCode, error, data, responseHeaders);
    }
}
