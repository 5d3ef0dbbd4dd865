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
    public BinderStub(String content) {
        this.attachInterface(this, content);
    }
    @Override public IBinder asBinder() {
        return this;
    }

    public abstract boolean dispatchTransaction(int i, Parcel parent, Parcel child, int now);

    /**
     * User codes up to LAST_CALL_TRANSACTION must carry this descriptor, or enforceInterface
     * throws. Higher codes go to Binder first and reach dispatchTransaction only when Binder
     * leaves them unhandled.
     */
    @Override public boolean onTransact(int code, Parcel parent, Parcel child, int now)
            throws RemoteException {
        boolean withObject = false;
        if (code > LAST_CALL_TRANSACTION) {
            withObject = super.onTransact(code, parent, child, now);
        } else {
            parent.enforceInterface(getInterfaceDescriptor());
        }
        if (withObject) {
            return withObject;
        }
        return this.dispatchTransaction(code, parent, child, now);
    }
}
