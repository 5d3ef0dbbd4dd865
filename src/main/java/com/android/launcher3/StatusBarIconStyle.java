package com.android.launcher3;

/**
 * The colour of the status bar icons over the open drawer: as the theme gives it, light or dark.
 */
public enum StatusBarIconStyle {
    /**
     * DEFAULT takes the theme's colour instead of forcing light or dark.
     */
    DEFAULT,
    LIGHT,
    DARK
}
