// Stands in for Launcher3's BgDataModel: the items of the home screen, by id, and its widgets.
package com.android.launcher3;

import android.util.LongSparseArray;

import java.util.ArrayList;
import java.util.List;

public class ItemList {
    public final LongSparseArray<ItemInfo> itemsById = new LongSparseArray<>();
    public final List<WidgetItemInfo> appWidgets = new ArrayList<>();
}
