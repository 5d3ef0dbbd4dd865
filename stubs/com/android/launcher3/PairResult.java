// Stands in for the Play services SafeParcelable answer that pairs a result code with the account request.
package com.android.launcher3;

public final class PairResult {
    public final int code;
    public final AccountInfoParcelable info;

    public PairResult(int code, AccountInfoParcelable info) {
        this.code = code;
        this.info = info;
    }
}
