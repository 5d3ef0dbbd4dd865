package com.android.launcher3;

import android.content.pm.LauncherActivityInfo;

/**
 * The app lists of the hidden-apps screens.
 */
public interface AppListContract {

    SpecialCharFirstComparator LABEL_COMPARATOR = new SpecialCharFirstComparator();

    /** By label, those starting with a letter or digit first. */
    static int compareActivities(LauncherActivityInfo first, LauncherActivityInfo second) {
        // Labels are turned into strings first, so only their text decides the order.
        return LABEL_COMPARATOR.compare(first.getLabel().toString(), second.getLabel().toString());
    }
}
