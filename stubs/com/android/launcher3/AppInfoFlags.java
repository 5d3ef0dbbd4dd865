// Stands in for the measurement SDK's app-info flags interface.
package com.android.launcher3;

public interface AppInfoFlags {
    boolean isAvailable();

    boolean isAppInfoModified();
}
