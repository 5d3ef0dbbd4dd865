// Stands in for Launcher3's ItemClickHandler: a tap on an app icon starts the app.
package com.android.launcher3;

public final class IconClickHelper {

    public interface OnIconClickListener {
        void onIconClicked(BubbleTextView icon);
    }

    public static void handleIconClick(Launcher launcher, BubbleTextView icon) {
        Object tag = icon.getTag();
        // Only items with an intent are handled; Launcher3 also opens folders and widgets.
        if (tag instanceof ItemInfo && ((ItemInfo) tag).getIntent() != null) {
            launcher.startActivitySafely(icon, ((ItemInfo) tag).getIntent(), (ItemInfo) tag);
        }
    }
}
