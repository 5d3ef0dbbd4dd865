/*
 * Finds and caches the folder item that the folder position comparator ranks lowest. It registers
 * itself as a listener when constructed, so that item-change callbacks reach it and can clear the
 * cache.
 */
package com.android.launcher3;

import kotlin.jvm.internal.Intrinsics;

import com.android.launcher3.folder.Folder;

import java.util.Comparator;
import java.util.Iterator;

/**
 * Keeps track of the first item in a folder, i.e. the item that sorts first by
 * {@link Folder#ITEM_POS_COMPARATOR}. The cached item is dropped when the folder's items change.
 */
public final class FirstItemTracker implements FolderInfo.FolderListener {

    public final FolderInfo folderInfo;
    public ShortcutInfo cachedFirstItem;

    public FirstItemTracker(FolderInfo folderInfo) {
        super();
        this.folderInfo = folderInfo;
        folderInfo.addListener(this);
    }

    public final ShortcutInfo getFirstItem() {
        if (cachedFirstItem == null) {
            Iterable contents = folderInfo.contents;
            Intrinsics.checkNotNullParameter(contents, "info.contents");
            Comparator comparator = Folder.ITEM_POS_COMPARATOR;
            Intrinsics.checkNotNullParameter(comparator, "Folder.ITEM_POS_COMPARATOR");
            Iterator iterator = contents.iterator();
            Object minItem;
            if (!iterator.hasNext()) {
                minItem = null;
            } else {
                minItem = iterator.next();
                while (iterator.hasNext()) {
                    Object candidate = iterator.next();
                    // Only a strictly greater result swaps, so among items that compare equal, the
                    // earliest in iteration order is kept.
                    if (comparator.compare(minItem, candidate) > 0) {
                        minItem = candidate;
                    }
                }
            }
            // The result stays cached until onItemsChanged clears it, so later calls skip the
            // scan.
            cachedFirstItem = (ShortcutInfo) minItem;
        }
        ShortcutInfo shortcutInfo = cachedFirstItem;
        // An empty folder leaves the cache null, so this throws a NullPointerException instead of
        // returning null; callers need a folder with contents.
        if (shortcutInfo == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        return shortcutInfo;
    }

    @Override
    public void onAdd(ShortcutInfo item, int newIndex) {
    }

    @Override
    public void onRemove(ShortcutInfo item) {

    }

    @Override
    public void onTitleChanged(CharSequence title) {

    }

    @Override
    public void onItemsChanged(boolean animate) {
        cachedFirstItem = null;
    }

    @Override
    public void onCleared() {

    }
}
