package com.android.launcher3;

/**
 * The launcher themes; LauncherThemeUtils and DataStore rely on this declaration order.
 */
public enum ThemeMode {
    /**
     * Add new themes at the end; reordering shifts the ordinals the others rely on.
     */
    LIGHT, DARK, BLACK, TRANSPARENT
}
