package projekt.launcher.providers;

import com.android.launcher3.FolderInfo;

/**
 * A drawer tab or drawer folder: a folder of app shortcuts that is stored as JSON in the
 * "drawer_tabs" and "drawer_folders" preferences.
 */
public class DrawerFolderInfo extends FolderInfo {

    /** The tab's id; -1 until ConnectivityUtils.assignDrawerTabIds gives it one. */
    public int tabId = -1;

    /** The tabId of the drawer tab a drawer folder shows in; -1 for the first page, all apps. */
    public int tabIdForFolder = -1;

    /** A tab's place in the drawer, set when the tabs are reordered; 0 sorts by title. */
    public int position;
}
