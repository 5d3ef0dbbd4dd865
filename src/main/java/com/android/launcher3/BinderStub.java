/*
 * Binder base that registers itself as the local interface for its descriptor. Each incoming
 * transaction is either handled by Binder's defaults or passed to the subclass's
 * dispatchTransaction.
 */
package com.android.launcher3;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder base that checks the interface token of user transactions before handing them to
 * {@link #dispatchTransaction}.
 */
public abstract class BinderStub extends Binder implements IInterface {
    public BinderStub(String descriptor) {
        // attachInterface makes queryLocalInterface with this descriptor return this object, so
        // in-process callers skip parceling.
        this.attachInterface(this, descriptor);
    }
    @Override public IBinder asBinder() {
        return this;
    }

    public abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags);

    @Override public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        boolean handled = false;
        // Codes above LAST_CALL_TRANSACTION are system transactions handled by Binder itself.
        // Those it does not handle still reach dispatchTransaction.
        if (code > LAST_CALL_TRANSACTION) {
            handled = super.onTransact(code, data, reply, flags);
        } else {
            // enforceInterface throws SecurityException on a token mismatch, so a user-code call
            // with the wrong token never reaches dispatchTransaction.
            data.enforceInterface(getInterfaceDescriptor());
        }
        if (handled) {
            return handled;
        }
        return this.dispatchTransaction(code, data, reply, flags);
    }
}
