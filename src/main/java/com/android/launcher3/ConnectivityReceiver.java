package com.android.launcher3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import projekt.launcher.App;

/**
 * When the network comes back, checks the purchases again: the licence check cannot run offline.
 */
public final class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // App.getController() can be null, and then nothing is checked. While offline nothing is
        // checked either.
        if (ConnectivityUtils.isNetworkConnected(context) && App.getController() != null) {
            App.getController().restorePurchases();
        }
    }
}
