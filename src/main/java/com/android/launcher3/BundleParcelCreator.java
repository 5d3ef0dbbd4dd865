/*
 * Rebuilds a BundleHolder from a safe-parcel encoded Parcel, reading field 2 as a Bundle and
 * skipping every other field id.
 */
package com.android.launcher3;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BundleParcelCreator implements Parcelable.Creator {
	
	@Override
    public final Object createFromParcel(Parcel parcel)
	{
        // validateObjectHeader returns the parcel position where this object's data ends, which
        // bounds the loop below.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Bundle bundle = null;

        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch(65535 & header) {
                case 2: {
                    bundle = SafeParcelReader.createBundle(parcel, header);
                    break;
                }
                default: {
                    // Unknown ids are skipped so the read position stays aligned with the next
                    // header.
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, end);
        // If field 2 never appears, the holder gets a null Bundle.
        return new BundleHolder(bundle);
	}
		

    @Override
    public final Object[] newArray(int size)
	{
		return new BundleHolder[size];
	}
	
}
