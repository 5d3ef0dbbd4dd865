package com.android.launcher3;

import android.content.ServiceConnection;

/**
 * The launcher's side of the dock companion's bridge: the callback that BridgeCallback.Stub hands
 * the bridge's binder to, and the connection it tells when the bridge comes and goes.
 */
public class BridgeCallbackConnection extends BridgeCallback.Stub {
    /**
     * This is the connection that is told when the bridge comes or goes.
     */
    public final ServiceConnection serviceConnection;

    public BridgeCallbackConnection(ServiceConnection serviceConnection) {
        this.serviceConnection = serviceConnection;
    }
}
