package com.android.launcher3;

/**
 * This empty interface declares nothing for implementers to provide.
 */
public interface Marker {}
