// Stands in for the launcher features that Launcher.hasFeature answers.
package com.android.launcher3;

public enum LauncherFeature {
    /** A long press on the dock opens the options popup. */
    HOTSEAT_MENU,
    /** The system navigates by gestures. */
    SYSTEM_GESTURES,
    /** Under gesture navigation, upward swipes on the home screen are left to the system and the drawer. */
    STRICT_TWO_FINGER,
    /** The home screen takes no gestures now: it is still loading, or not in its normal state. */
    DISABLE_GESTURES,
    /** A change of state is under way, which takes every touch. */
    BLOCK_TOUCH,
    /** The search among the apps in the drawer. */
    APP_SEARCH
}
