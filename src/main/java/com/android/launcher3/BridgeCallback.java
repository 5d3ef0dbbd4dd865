/*
 * Turns incoming Binder transactions into ServiceConnection callbacks. Transaction 1 reports a
 * connection carrying the binder the caller sent, and transaction 2 reports a disconnection. Each
 * of these two first checks the caller's interface token, and interface queries are answered with
 * the same descriptor.
 */
package com.android.launcher3;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface BridgeCallback extends IInterface {

    abstract class Stub extends Binder implements BridgeCallback {
        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        public Stub() {
            // Registering the descriptor lets queryLocalInterface return this object directly to
            // callers in the same process.
            attachInterface(this, "projekt.hyperion.dock.BridgeCallback");
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                data.enforceInterface("projekt.hyperion.dock.BridgeCallback");
                ((BridgeCallbackConnection) this).serviceConnection.onServiceConnected(null, data.readStrongBinder());
                return true;
            } else if (code != 2) {
                // The reply carries the descriptor so a caller can check which interface it reached.
                if (code != IBinder.INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString("projekt.hyperion.dock.BridgeCallback");
                return true;
            } else {
                data.enforceInterface("projekt.hyperion.dock.BridgeCallback");
                ((BridgeCallbackConnection) this).serviceConnection.onServiceDisconnected(null);
                return true;
            }
        }
    }
}
