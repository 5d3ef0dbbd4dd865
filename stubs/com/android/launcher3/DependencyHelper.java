// Stands in for the unidentified Launcher3 helper that refreshes what a launcher shows from its model.
package com.android.launcher3;

public final class DependencyHelper {

    /** Loads the launcher's items again and binds them. */
    public static void refreshDependencies(Launcher launcher) {
        LauncherAppState.getInstance(launcher).model.forceReload(-1);
    }
}
