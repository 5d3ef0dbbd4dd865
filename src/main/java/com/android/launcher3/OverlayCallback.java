/*
 * Receives binder calls under the ILauncherOverlayCallback descriptor and turns them into messages
 * on the handler of the OverlayClient.OverlayImpl that extends Stub. Transaction 1 carries a float
 * scroll progress and becomes message 2. Transaction 2 carries an int status and becomes message
 * 4, with the status in arg1. INTERFACE_TRANSACTION answers with the descriptor, and any other
 * code goes to Binder's default handling.
 */
package com.android.launcher3;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;

public interface OverlayCallback extends IInterface {

    abstract class Stub extends Binder implements OverlayCallback {

        public Stub() {
            // The descriptor registered here must match the string that enforceInterface checks
            // and INTERFACE_TRANSACTION reports.
            attachInterface(this, "com.google.android.libraries.launcherclient.ILauncherOverlayCallback");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.google.android.libraries.launcherclient.ILauncherOverlayCallback");
                    return true;

                }
                case 1: {
                    // Scroll progress: replace any pending progress message with the new value.
                    data.enforceInterface("com.google.android.libraries.launcherclient.ILauncherOverlayCallback");
                    float progress = data.readFloat();
                    // The cast needs the concrete object to be an OverlayClient.OverlayImpl; any
                    // other subclass would throw ClassCastException here.
                    OverlayClient.OverlayImpl overlay = (OverlayClient.OverlayImpl) this;
                    overlay.handler.removeMessages(2);
                    Message.obtain(overlay.handler, 2, Float.valueOf(progress)).sendToTarget();
                    // Only a progress above 0 clears awaitingScroll; a progress of exactly 0
                    // leaves the flag as it was.
                    if (progress > 0.0F && overlay.awaitingScroll) {
                        overlay.awaitingScroll = false;
                    }
                    return true;
                }
                case 2: {
                    // Overlay status change, forwarded to the handler.
                    data.enforceInterface("com.google.android.libraries.launcherclient.ILauncherOverlayCallback");
                    int status = data.readInt();
                    // arg2 is always 0; only arg1 carries data.
                    Message.obtain(((OverlayClient.OverlayImpl) this).handler, 4, status, 0).sendToTarget();
                    return true;
                }
            }
        }
    }
}
