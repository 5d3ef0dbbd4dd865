/*
 * Rebuilds a PairResult from a safe parcel. It reads the object header to learn where the object
 * ends, then reads field headers up to that position: field 1 becomes the int code, field 2 a
 * nested AccountInfoParcelable, and any other field id is skipped. Absent fields leave code at 0
 * and info at null.
 */
package com.android.launcher3;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PairResultCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int code = 0;
        AccountInfoParcelable info = null;

        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of a header hold the field id.
            switch (header & '\uffff') {
                case 1:
                    code = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    info = SafeParcelReader.createParcelable(parcel, header, AccountInfoParcelable.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Fails if reading did not stop exactly at the end taken from the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new PairResult(code, info);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PairResult[size];
    }
}
