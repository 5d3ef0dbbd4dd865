/*
 * Deprecated interface that combines OnRequestCallback and BaseCallbacks without adding methods.
 */
package com.android.launcher3;

@Deprecated
public interface LegacyLauncherCallbacks extends OnRequestCallback, BaseCallbacks {
}
