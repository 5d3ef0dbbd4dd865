// Stands in for the launcher features that Launcher.hasFeature answers.
package com.android.launcher3;

public enum LauncherFeature {
    /** A long press on the dock opens the options popup. */
    HOTSEAT_MENU,
    /** The system navigates by gestures. */
    SYSTEM_GESTURES
}
