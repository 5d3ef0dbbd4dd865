/*
 * Pairs a list of item entries with an ItemTypeFlags index built from that same list in the
 * constructor.
 */
package com.android.launcher3;

import java.util.List;

public class ItemListHolder {
    public final List<ItemEntry> items;
    public final ItemTypeFlags index;

    public ItemListHolder(final List<ItemEntry> items) {
        this.items = items;
        this.index = new ItemTypeFlags(items);
    }
}
