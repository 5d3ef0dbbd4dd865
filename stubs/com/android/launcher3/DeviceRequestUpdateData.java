// Stands in for Play services location's device-orientation update message: operation 2 removes a listener.
package com.android.launcher3;

import android.os.IBinder;

public final class DeviceRequestUpdateData {
    public final int operation;
    public final Object request;
    public final IBinder listener;
    public final IBinder callback;

    public DeviceRequestUpdateData(int operation, Object request, IBinder listener, IBinder callback) {
        this.operation = operation;
        this.request = request;
        this.listener = listener;
        this.callback = callback;
    }
}
