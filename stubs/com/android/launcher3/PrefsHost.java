// Stands in for the measurement SDK's front end that logs events and holds its services.
package com.android.launcher3;

import android.os.Bundle;

public abstract class PrefsHost {
    /** The services of the host. */
    public static class Services {
        public final ConfigStore config;

        public Services(ConfigStore config) {
            this.config = config;
        }
    }

    public final Services services;

    public PrefsHost(Services services) {
        this.services = services;
    }

    public abstract AppInfo getAppInfo();

    public abstract void launch(String origin, String name, long timestamp, Bundle params,
            boolean flagOne, boolean flagTwo, boolean flagThree, String source);
}
