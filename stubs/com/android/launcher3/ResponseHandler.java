// Stands in for the measurement SDK's handler of a finished network response.
package com.android.launcher3;

import java.util.List;
import java.util.Map;

public interface ResponseHandler {
    void handleResponse(String url, int statusCode, Throwable error, byte[] data, Map<String, List<String>> responseHeaders);
}
