/*
 * Carries an activity result code and an optional Intent through a Parcel. writeToParcel writes
 * the code, then a presence flag, then the Intent only when it is present. The Parcel constructor,
 * reached through CREATOR, must read the same fields in that same order.
 */
package com.android.launcher3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("BanParcelableUsage")
public final class ActivityResult implements Parcelable {
    public static final Creator<ActivityResult> CREATOR = new Creator() {
        public ActivityResult createFromParcel(Parcel source) {
            return new ActivityResult(source);
        }

        public ActivityResult[] newArray(int size) {
            return new ActivityResult[size];
        }
    };

    public final int resultCode;
    public final Intent data;

    public ActivityResult(int resultCode, Intent data) {
        super();
        this.resultCode = resultCode;
        this.data = data;
    }

    public ActivityResult(Parcel in) {
        super();
        this.resultCode = in.readInt();
        // A flag of 0 means no Intent was written, so data stays null; any other value reads the
        // Intent from the bytes that follow.
        this.data = (in.readInt() == 0) ? null : Intent.CREATOR.createFromParcel(in);
    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        String resultCodeStr;
        // Known codes print by constant name, so RESULT_OK prints as "RESULT_OK", while an
        // unlisted code such as 5 prints as "5".
        switch (resultCode) {
            default:
                resultCodeStr = String.valueOf(resultCode);
                break;
            case Activity.RESULT_OK:
                resultCodeStr = "RESULT_OK";
                break;
            case Activity.RESULT_CANCELED:
                resultCodeStr = "RESULT_CANCELED";
                break;
        }

        return "ActivityResult{resultCode=" + resultCodeStr + ", data=" + data + '}';
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.resultCode);
        out.writeInt((this.data == null) ? 0 : 1);
        if (this.data != null) this.data.writeToParcel(out, flags);
    }
}
