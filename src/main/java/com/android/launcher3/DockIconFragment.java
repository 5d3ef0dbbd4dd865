/*
 * Dock version of the app drawer icon page: the constructor sets the dock's resource, key prefix
 * and picker tag.
 */
package com.android.launcher3;

import projekt.launcher.R;

/**
 * Settings page for the dock's icons.
 */
public class DockIconFragment extends AppDrawerIconFragment {

    public DockIconFragment() {
        preferencesResId = R.xml.dock_iconography_fragment;
        keyPrefix = "pref_custom_dock_";
        colorTag = "dock_icon_text_color";
    }
}
