// Stand-in for Google Play Billing's BillingResult: the response code of a billing call.
package com.android.launcher3;

public final class BillingResult {

    public final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }
}
