// Stand-in for Google Play Billing's PurchasesUpdatedListener.
package com.android.launcher3;

import java.util.List;

public interface PurchaseUpdateListener {

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
