// Stands in for Launcher3's PackageInstallerCompat: the install sessions of packages the launcher shows.
package com.android.launcher3.compat;

public class PackageInstallerCompat {

    /** A package's install state: 0 installed, 1 installing, 2 failed; progress 0 to 100. */
    public static class PackageInstallInfo {
        public final String packageName;
        public final int state;
        public final int progress;

        public PackageInstallInfo(String packageName, int state, int progress) {
            this.packageName = packageName;
            this.state = state;
            this.progress = progress;
        }
    }
}
