/*
 * Holds an account, request flags, a Google sign-in account and a version number as an immutable
 * safe-parcelable value. writeToParcel writes the four fields under numbered ids, and CREATOR is
 * the hook Android uses to read instances back.
 */
package com.android.launcher3;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class AccountInfoParcelable extends AbstractSafeParcelable {

    public static final Parcelable.Creator<AccountInfoParcelable> CREATOR = new AccountInfoParcelableCreator();
    public final int versionCode;
    public final int requestFlags;
    public final Account account;
    public final GoogleSignInAccount signInAccount;

    public AccountInfoParcelable(final int versionCode, final Account account, final int requestFlags, final GoogleSignInAccount signInAccount) {
        this.versionCode = versionCode;
        this.account = account;
        this.requestFlags = requestFlags;
        this.signInAccount = signInAccount;
    }

    /**
     * Fixes versionCode at 2, while the four-argument constructor takes the version from the
     * caller.
     */
    public AccountInfoParcelable(final Account account, final int requestFlags, final GoogleSignInAccount signInAccount) {
        versionCode = 2;
        this.account = account;
        this.requestFlags = requestFlags;
        this.signInAccount = signInAccount;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        // The start offset must reach finishObjectHeader so the object's length gets written; ids
        // 1 to 4 define the layout, and false leaves a null account or sign-in account out
        // entirely.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, versionCode);
        SafeParcelWriter.writeParcelable(parcel, 2, account, flags, false);
        SafeParcelWriter.writeInt(parcel, 3, requestFlags);
        SafeParcelWriter.writeParcelable(parcel, 4, signInAccount, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
