package com.android.launcher3;

import projekt.launcher.R;

/**
 * Settings page for the icons in folders.
 */
public class FolderIconFragment extends AppDrawerIconFragment {

    public FolderIconFragment() {
        // These fields feed the inherited page; the prefix keeps folder keys apart from dock keys.
        preferencesResId = R.xml.folder_iconography_fragment;
        keyPrefix = "pref_custom_folder_";
        colorTag = "folder_icon_text_color";
    }
}
