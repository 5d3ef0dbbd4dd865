// Stands in for Launcher3's FolderInfo: a folder item and the shortcuts it holds.
package com.android.launcher3;

import java.util.ArrayList;

public class FolderInfo extends ItemInfo {

    /** The shortcuts in the folder. */
    public ArrayList<ShortcutInfo> contents = new ArrayList<>();

    /** Told about changes to a folder's items; listeners are never written to JSON. */
    public interface FolderListener {
    }
}
