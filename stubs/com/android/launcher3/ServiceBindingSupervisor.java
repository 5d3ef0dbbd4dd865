// Stands in for the Play services binding supervisor's connection config: what to bind and how.
package com.android.launcher3;

import android.content.Intent;

public final class ServiceBindingSupervisor {
    /** The service to bind and the bind flags. */
    public static final class ConnectionConfig {
        public final String action;
        public final String packageName;
        public final int bindFlags;

        public ConnectionConfig(String action, String packageName, int bindFlags) {
            this.action = action;
            this.packageName = packageName;
            this.bindFlags = bindFlags;
        }

        public Intent getBindIntent() {
            return new Intent(action).setPackage(packageName);
        }
    }
}
