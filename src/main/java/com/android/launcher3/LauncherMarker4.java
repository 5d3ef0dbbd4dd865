/*
 * Declares no members; it serves only as a type that classes can implement.
 */
package com.android.launcher3;

public interface LauncherMarker4 {
}
