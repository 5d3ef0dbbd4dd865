/*
 * Opens a fragment in the settings activity later: run passes the stored activity and fragment to
 * SettingsActivity.openFragment.
 */
package com.android.launcher3;

import androidx.fragment.app.Fragment;

import projekt.launcher.activities.SettingsActivity;

public final class ShowFragmentRunnable implements Runnable {
    public final SettingsActivity activity;
    public final Fragment fragment;

    public ShowFragmentRunnable(SettingsActivity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        SettingsActivity.openFragment(this.activity, this.fragment);
    }
}
