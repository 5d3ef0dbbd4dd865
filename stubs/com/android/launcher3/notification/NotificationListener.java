// Stands in for Launcher3's NotificationListener: counts each app's notifications for the icon badges.
package com.android.launcher3.notification;

import android.app.Notification;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.android.launcher3.BadgeInfo;
import com.android.launcher3.LauncherAppState;

import java.util.HashMap;
import java.util.Map;

/**
 * Each connection, post or removal recounts every active notification, skipping ongoing ones and
 * group summaries, adds per package the notification's number or 1 when that is below 1, and hands
 * the badges to the running launcher.
 */
public class NotificationListener extends NotificationListenerService {

    @Override
    public void onListenerConnected() {
        updateBadges();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        updateBadges();
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        updateBadges();
    }

    /** Counts the notifications that badge an icon: not ongoing ones, not group summaries. */
    private void updateBadges() {
        Map<String, Integer> counts = new HashMap<>();
        for (StatusBarNotification sbn : getActiveNotifications()) {
            Notification notification = sbn.getNotification();
            if (!sbn.isOngoing() && (notification.flags & Notification.FLAG_GROUP_SUMMARY) == 0) {
                counts.merge(sbn.getPackageName(),
                        Math.max(1, notification.number), Integer::sum);
            }
        }
        Map<String, BadgeInfo> badges = new HashMap<>();
        counts.forEach((packageName, count) -> badges.put(packageName, new BadgeInfo(count)));
        LauncherAppState app = LauncherAppState.getInstanceNoCreate();
        if (app != null && app.launcher != null) {
            app.launcher.updateIconBadges(badges);
        }
    }
}
