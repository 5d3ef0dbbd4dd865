// Stand-in for Launcher3's DeviceProfile: the sizes of the launcher on this display.
package com.android.launcher3;

import android.graphics.Rect;

import projekt.launcher.App;

public class DeviceProfile {

    /** Told when the profile changes, for example when the window insets change. */
    public interface OnDeviceProfileChangeListener {
        void onDeviceProfileChanged(DeviceProfile dp);
    }

    public final InvariantDeviceProfile inv;
    public final int widthPx;
    public final int heightPx;
    public final float density;
    public final int iconSizePx;
    /** The space between an icon and its label, and the label size of icons in folders (12sp). */
    public final int iconPadding;
    public final int folderTextSize;
    /** The height of the dock: icons and labels of each row, scaled by the dock height setting, and its search part; 0 with the dock off. */
    public final int dockHeight;
    /** The part of the dock below its icons that holds its search bar or Smartspace, while one is on. */
    public final int dockSearchHeight;
    /** The window insets: status bar on top, navigation bar at the bottom. */
    public final Rect insets = new Rect();
    /** The space the workspace keeps free: the status bar above, the dock below. */
    public final Rect workspacePadding = new Rect();
    /** The scrim's side bounds in a vertical bar layout; this stand-in's dock is always at the bottom. */
    public final Rect scrimBounds = new Rect();
    public final BadgeRenderer badgeRenderer;
    /** How far the workspace shrinks while an item is dragged over it. */
    public final float shrinkFactor = 0.8f;
    /** The drop target bar above the shrunk workspace, and the space kept below it. */
    public final int topOffset;
    public final int barSize;

    public DeviceProfile(InvariantDeviceProfile inv, int widthPx, int heightPx, float density) {
        this.inv = inv;
        this.widthPx = widthPx;
        this.heightPx = heightPx;
        this.density = density;
        iconSizePx = Math.round(inv.iconSize * density);
        iconPadding = Math.round(4 * density);
        folderTextSize = Math.round(12 * density);
        boolean dock = App.getDataStore().isDockEnabled();
        dockSearchHeight = dock && (App.getDataStore().isDockSearchBarShown() || App.getDataStore().isSmartspaceInDock())
                ? Math.round(64 * density) : 0;
        dockHeight = !dock ? 0 : Math.round((iconSizePx + 36 * density)
                * (App.getDataStore().isTwoRowDock() ? 2 : 1) * App.getDataStore().getDockHeight() / 100f) + dockSearchHeight;
        badgeRenderer = new BadgeRenderer(iconSizePx);
        topOffset = Math.round(48 * density);
        barSize = Math.round(8 * density);
        updateInsets(new Rect());
    }

    public void updateInsets(Rect newInsets) {
        insets.set(newInsets);
        workspacePadding.set(0, insets.top, 0, dockHeight + insets.bottom);
    }

    /** Launcher3 treats a smallest width of 600dp or more as a tablet. */
    public boolean isTablet() {
        return Math.min(widthPx, heightPx) / density >= 600;
    }

    /** False: this stand-in lays the dock out along the bottom in every orientation. */
    public boolean isVerticalBarLayout() {
        return false;
    }

    /** False: this stand-in shows one workspace panel at a time. */
    public boolean isTwoPanelLayout() {
        return false;
    }

    /** False: the dock is never on the left side (see isVerticalBarLayout). */
    public boolean isHotseatLeft() {
        return false;
    }
}
