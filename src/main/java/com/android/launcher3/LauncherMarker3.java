/*
 * Empty marker interface with no members; it only tags the types that implement it.
 */
package com.android.launcher3;

public interface LauncherMarker3 {}
