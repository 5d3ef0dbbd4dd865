/*
 * Binder-style interface that provides a count and badge info; both calls may throw
 * RemoteException.
 */
package com.android.launcher3;

import android.os.IInterface;
import android.os.RemoteException;

public interface IBadgeService extends IInterface {
    public int getCount() throws RemoteException;

    public BadgeInfo getBadgeInfo() throws RemoteException;
}
