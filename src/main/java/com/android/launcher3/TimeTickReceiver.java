package com.android.launcher3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import projekt.launcher.views.smartspace.SmartspaceView;

/**
 * Brings the Smartspace up to date each minute: its clock, its next event and its weather.
 */
public final class TimeTickReceiver extends BroadcastReceiver {

    public final SmartspaceView view;

    public TimeTickReceiver(SmartspaceView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs on each broadcast this receiver is registered for; context and intent are not read.
        view.updateSmartspace();
    }
}
