// Stands in for SystemUI's ISystemUiProxy binder: the calls the launcher makes into SystemUI.
package com.android.launcher3;

import android.os.RemoteException;

public interface ISystemUi {

    /** Tells SystemUI of a launcher event by its number. */
    void sendEvent(int event) throws RemoteException;
}
