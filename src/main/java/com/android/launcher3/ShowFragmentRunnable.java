package com.android.launcher3;

import projekt.launcher.activities.SettingsActivity;

/**
 * Defers activity.showFragment(fragment) until run; both references are kept as given, with no
 * null check.
 */
public final class ShowFragmentRunnable implements Runnable {
    public final SettingsActivity activity;
    public final BaseFragment fragment;

    public ShowFragmentRunnable(SettingsActivity activity, BaseFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.activity.showFragment(this.fragment);
    }
}
