package com.android.launcher3;

/**
 * Placeholder interface.
 */
public interface PlaceholderInterface { }
