// Stands in for Launcher3's ItemInfoWithIcon: an item that carries its rendered icon.
package com.android.launcher3;

import android.graphics.Bitmap;

public class ItemInfoWithIcon extends ItemInfo {

    /** The icon as the icon cache rendered it; not written to JSON. */
    public transient Bitmap iconBitmap;

    /** The icon's dominant colour, used for its badge. */
    public int iconColor;

    /** Set when the icon is drawn with the folder-cover indicator. */
    public boolean showMaskIcon;
}
