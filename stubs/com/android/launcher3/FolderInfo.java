// Stands in for Launcher3's FolderInfo: a folder item and the shortcuts it holds.
package com.android.launcher3;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class FolderInfo extends ItemInfo {

    /** The shortcuts in the folder. */
    public ArrayList<ShortcutInfo> contents = new ArrayList<>();

    /** The icon the user chose for the folder in place of its preview, or null; not written to JSON. */
    public transient Bitmap folderIcon;

    /** Told when the folder's items change; not written to JSON. */
    public transient ArrayList<FolderListener> listeners = new ArrayList<>();

    public void setFolderIcon(Bitmap folderIcon) {
        this.folderIcon = folderIcon;
    }

    /** Adds the shortcut at the end of the folder; this stand-in has no folder view to animate. */
    public void add(ShortcutInfo item, boolean animate) {
        contents.add(item);
        for (FolderListener listener : listeners) {
            listener.onAdd(item, contents.size() - 1);
            listener.onItemsChanged(animate);
        }
    }

    public void addListener(FolderListener listener) {
        listeners.add(listener);
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    /** Told about changes to a folder's items; listeners are never written to JSON. */
    public interface FolderListener {
        void onAdd(ShortcutInfo item, int newIndex);

        void onRemove(ShortcutInfo item);

        void onTitleChanged(CharSequence title);

        void onItemsChanged(boolean animate);

        void onCleared();
    }
}
