// Stands in for Play services location's listener binder (ILocationListener stub).
package com.android.launcher3;

import android.os.Binder;

public class LocationListenerTransport extends Binder {
}
