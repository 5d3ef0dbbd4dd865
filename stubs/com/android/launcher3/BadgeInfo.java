// Stands in for Launcher3's BadgeInfo: the notifications an app has, which its icon badge shows.
package com.android.launcher3;

public class BadgeInfo {

    private final int notificationCount;

    public BadgeInfo(int notificationCount) {
        this.notificationCount = notificationCount;
    }

    public int getNotificationCount() {
        return notificationCount;
    }
}
