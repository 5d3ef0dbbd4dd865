package com.android.launcher3;

/**
 * Immersive mode of the status and navigation bars (status_navigation_bars).
 */
public enum StatusBarMode {
    /**
     * Each HIDE_ value names the one bar it hides.
     */
    DISABLED, ENABLED, HIDE_NAVIGATION_BAR, HIDE_STATUS_BAR
}
