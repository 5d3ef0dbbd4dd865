package com.android.launcher3;

import android.content.Intent;
import android.view.View;

import projekt.launcher.R;
import projekt.launcher.activities.SettingsActivity;

/**
 * The entry of the Smartspace's long-press popup that opens the widget settings, where the
 * Smartspace settings are.
 */
public final class SmartspaceSettingsShortcut extends SystemShortcut {

    public SmartspaceSettingsShortcut() {
        super(R.drawable.ic_smartspace_settings, R.string.smartspace_settings);
    }

    @Override
    public View.OnClickListener getOnClickListener(Launcher launcher, ItemInfo itemInfo) {
        // The extra opens the settings on the widgets page, where the Smartspace settings are;
        // itemInfo is not read.
        return v -> launcher.startActivity(new Intent(launcher, SettingsActivity.class)
                .putExtra("launch_widgets_fragment", true));
    }
}
