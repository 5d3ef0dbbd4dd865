// Stands in for Play services location's callback binder interface for a finished registration.
package com.android.launcher3;

import android.os.IInterface;

public interface UpdateCallback extends IInterface {
}
