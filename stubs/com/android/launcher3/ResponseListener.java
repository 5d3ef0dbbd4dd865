// Stands in for the measurement SDK's network response listener.
package com.android.launcher3;

import java.util.List;
import java.util.Map;

public interface ResponseListener {
    void onResponse(String url, int statusCode, Throwable error, byte[] data, Map<String, List<String>> responseHeaders);
}
