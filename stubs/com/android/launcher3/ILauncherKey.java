// Stand-in for the licence-key app's AIDL interface (that app is not installed here): the client side that reads its version code.
package com.android.launcher3;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ILauncherKey extends IInterface {

    int getVersionCode() throws RemoteException;

    /**
     * Unlike an AIDL-generated Stub, this is no Binder: it serves no calls, only wraps one.
     */
    final class Stub {
        static final String DESCRIPTOR = "com.android.launcher3.ILauncherKey";

        /** The key app's binder as an ILauncherKey; null for no binder. */
        public static ILauncherKey asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ILauncherKey) return (ILauncherKey) local;
            return new Proxy(binder);
        }
    }

    final class Proxy implements ILauncherKey {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public int getVersionCode() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                reply.readException();
                return reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
