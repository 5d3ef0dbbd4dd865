package com.android.launcher3;

/**
 * How the screen-lock gesture locks the device (pref_lock_screen_mode).
 */
public enum LockScreenMode {
    /**
     * Declaration order fixes ordinal(), so reordering changes anything derived from it.
     */
    DEVICE_ADMIN, ACCESSIBILITY, ROOT
}
