// Stands in for the measurement SDK's app data sent with a service request.
package com.android.launcher3;

public final class RequestData {
    public final boolean includeInstanceId;

    public RequestData(boolean includeInstanceId) {
        this.includeInstanceId = includeInstanceId;
    }
}
