// Stands in for Launcher3's Folder: an open folder, shown over the home screen, with the items it holds.
package com.android.launcher3.folder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.android.launcher3.ItemInfo;

import java.util.Comparator;

public class Folder extends LinearLayout {

    /** Orders a folder's items by their place in it. */
    public static final Comparator<ItemInfo> ITEM_POS_COMPARATOR = Comparator.comparingInt(item -> item.rank);

    /** Set once the opening animation is over, when the folder takes touches. */
    public boolean open;

    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void finishOpening() {
        open = true;
        setAlpha(1);
    }
}
