package com.android.launcher3;

/**
 * An empty marker interface: it declares no methods and only tags the types that implement it.
 */
public interface LauncherMarker {
}
