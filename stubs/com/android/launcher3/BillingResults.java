// Stand-in for Google Play Billing's BillingResults: the fixed results its client answers with.
package com.android.launcher3;

public final class BillingResults {

    public static final BillingResult OK = new BillingResult(0);
    public static final BillingResult SERVICE_TIMEOUT = new BillingResult(-3);
    public static final BillingResult SERVICE_DISCONNECTED = new BillingResult(-1);
    public static final BillingResult BILLING_UNAVAILABLE = new BillingResult(3);
    public static final BillingResult EMPTY_SKU_TYPE = new BillingResult(5);
    public static final BillingResult INTERNAL_ERROR = new BillingResult(6);
}
