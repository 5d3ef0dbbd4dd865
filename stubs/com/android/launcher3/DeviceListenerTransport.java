// Stands in for Play services location's device-orientation listener binder.
package com.android.launcher3;

import android.os.Binder;

public class DeviceListenerTransport extends Binder {
}
