/*
 * Defines a Binder interface with one call, getAccount, and the client side that reaches it.
 * Stub.asInterface returns the local implementation when the binder is in this process and
 * otherwise wraps it in a Proxy, which sends the call as a transaction and reads an optional
 * Account from the reply.
 */
package com.android.launcher3;

import android.accounts.Account;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AccountAccessor extends IInterface {
    Account getAccount() throws RemoteException;

    public static abstract class Stub extends BaseStub implements AccountAccessor {
        public static AccountAccessor asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // This descriptor is the same one Proxy passes to BaseProxy; a local object is
            // returned directly only if it was registered under it.
            IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
            if (iInterface instanceof AccountAccessor) {
                return (AccountAccessor) iInterface;
            }
            return new Proxy(binder);
        }

        protected Stub() {
            super(null);
        }

        public static final class Proxy extends BaseProxy implements AccountAccessor {
            public Proxy(IBinder iBinder) {
                super(iBinder, "com.google.android.gms.common.internal.IAccountAccessor");
            }

            @Override // com.android.launcher3.AccountAccessor
            public final Account getAccount() throws RemoteException {
                Parcel parcel = transactAndReadReply(2, obtainData());
                // The reply holds an int flag, then a parcelled Account if the flag is nonzero; a
                // zero flag yields null.
                Account account = parcel.readInt() != 0 ? Account.CREATOR.createFromParcel(parcel) : null;
                // The parcel is recycled only after the Account has been read out of it.
                parcel.recycle();
                return account;
            }
        }
    }

}
