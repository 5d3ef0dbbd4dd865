/*
 * Shared stateless comparator that casts both arguments to LauncherActivityInfo and leaves the
 * ordering to AppListContract.compareActivities.
 */
package com.android.launcher3;

import android.content.pm.LauncherActivityInfo;

import java.util.Comparator;

public final class LauncherActivityInfoComparator implements Comparator {
    public static final LauncherActivityInfoComparator INSTANCE = new LauncherActivityInfoComparator();

    /**
     * The constructor is private, so INSTANCE is the only instance.
     */
    private LauncherActivityInfoComparator() {
    }

    @Override
    public final int compare(Object first, Object second) {
        return AppListContract.compareActivities((LauncherActivityInfo) first, (LauncherActivityInfo) second);
    }
}
