// Stands in for the Play services location service interface.
package com.android.launcher3;

public interface LocationService {
    void setActive(boolean active);

    void updateLocationRequest(LocationRequestUpdateData data);

    void updateDeviceRequest(DeviceRequestUpdateData data);
}
