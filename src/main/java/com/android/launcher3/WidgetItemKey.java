/*
 * Sort key for widget and shortcut entries, built either from widget provider info or from a
 * shortcut-config activity. compareTo puts current-user items first, then orders by locale-aware
 * label, cell area and row span. The user handle and Collator are shared static fields filled on
 * the first comparison.
 */
package com.android.launcher3;

import android.content.pm.PackageManager;
import android.os.UserHandle;

import com.android.launcher3.compat.ShortcutConfigActivityInfo;

import java.text.Collator;

public class WidgetItemKey extends ComponentKey implements Comparable {
    public static UserHandle myUserHandle;
    public static Collator collator;

    public final int spanX;
    public final int spanY;
    public final String label;
    public final LauncherWidgetInfo widgetInfo;
    public final ShortcutConfigActivityInfo shortcutInfo;

    public WidgetItemKey(LauncherWidgetInfo widgetInfo, PackageManager packageManager,
                         InvariantDeviceProfile profile) {
        super(widgetInfo.provider, widgetInfo.getProfile());
        label = ConnectivityUtils.trim(widgetInfo.getLabel(packageManager));
        this.widgetInfo = widgetInfo;
        this.shortcutInfo = null;
        // Spans are capped at the grid size, so a 5x2 widget on a 4-column grid is keyed as 4x2.
        spanX = Math.min(widgetInfo.spanX, profile.numColumns);
        spanY = Math.min(widgetInfo.spanY, profile.numRows);
    }

    public WidgetItemKey(ShortcutConfigActivityInfo shortcutInfo) {
        super(shortcutInfo.getComponent(), shortcutInfo.getUser());
        this.label = ConnectivityUtils.trim(shortcutInfo.getLabel());
        this.shortcutInfo = shortcutInfo;
        this.widgetInfo = null;
        // Entries built from a config activity take one cell.
        this.spanX = 1;
        this.spanY = 1;
    }

    @Override
    public int compareTo(Object o) {
        WidgetItemKey other = (WidgetItemKey) o;
        if (myUserHandle == null) {
            myUserHandle = android.os.Process.myUserHandle();
            collator = Collator.getInstance();
        }
        // Items of the current user come before those of other users
        boolean otherWorkProfile = !myUserHandle.equals(other.user);
        boolean thisWorkProfile = !myUserHandle.equals(user);
        if (thisWorkProfile ^ otherWorkProfile) {
            return thisWorkProfile ? 1 : -1;
        }
        int result = collator.compare(label, other.label);
        if (result != 0) return result;

        // Equal labels compare by area, then by height: 2x2 (area 4) sorts before 3x2 (area 6),
        // and 4x1 sorts before 2x2 because both have area 4 and 1 is less than 2.
        int area = spanX * spanY;
        int otherArea = other.spanX * other.spanY;
        return (area == otherArea) ? Integer.compare(spanY, other.spanY) :
                Integer.compare(area, otherArea);
    }
}
