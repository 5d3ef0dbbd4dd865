package com.android.launcher3;

/**
 * The look of the dock's background: P draws the drawer's rounded top rising from the dock, O a flat
 * scrim.
 */
public enum DockStyle {
    /**
     * Renaming a constant changes its name() string; reordering changes its ordinal().
     */
    P,
    O
}
