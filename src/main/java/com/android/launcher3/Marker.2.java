package com.android.launcher3;

/**
 * Empty marker type; it is only used to tag implementing classes.
 */
public interface Marker {}
