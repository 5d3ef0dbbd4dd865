/*
 * Runnable bound to a settings activity. When it runs, it opens the biometrics settings page for
 * that activity.
 */
package com.android.launcher3;

import projekt.launcher.activities.SettingsActivity;

public final class SettingsRestartAction implements Runnable {
    public final SettingsActivity activity;

    public SettingsRestartAction(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        InterfaceSettingsFragment.openBiometricsPage(activity);
    }
}
