package com.android.launcher3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Keeps the launcher's icons in step with the selected icon pack: when that pack is updated or
 * removed, what was read from it is dropped and the icons load again.
 */
public class IconPackChangeReceiver extends BroadcastReceiver {

    public IconPackChangeReceiver(Context context) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI; without this data scheme the filter matches
        // none of them.
        filter.addDataScheme("package");
        context.getApplicationContext().registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The receiver does not create the launcher state; without it there are no icons to
        // reload.
        LauncherAppState app = LauncherAppState.getInstanceNoCreate();
        if (app != null && intent.getData() != null && app.iconPackManager.getSelectedPackage()
                .equals(intent.getData().getSchemeSpecificPart())) {
            app.iconPackManager.reload();
        }
    }
}
