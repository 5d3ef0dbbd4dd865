// Stands in for the measurement SDK's app-info component: the app id once initialized.
package com.android.launcher3;

public class AppInfo {
    public String appId;
    public boolean initialized;

    public void ensureInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }
}
