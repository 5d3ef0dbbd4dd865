/*
 * writeFlag appends the int 1 to a parcel; the static block only fetches the class loader.
 */
package com.android.launcher3;

import android.os.Parcel;

public class ParcelUtils {
    static {
        ParcelUtils.class.getClassLoader();
    }

    public static void writeFlag(Parcel parcel) {
        parcel.writeInt(1);
    }
}
