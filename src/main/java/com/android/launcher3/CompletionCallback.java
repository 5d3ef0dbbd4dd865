/*
 * Callback pair reporting either a plain failure or a success carrying a BillingResult.
 */
package com.android.launcher3;

public interface CompletionCallback {

    void onFailure();

    void onSuccess(BillingResult billingResult);
}
