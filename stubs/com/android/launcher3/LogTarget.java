// Stands in for Launcher3's LauncherLogProto.Target: where a logged event happened.
package com.android.launcher3;

public class LogTarget {
    public int containerType;
    public int pageIndex;
}
