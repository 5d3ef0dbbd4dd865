// Stand-in for Google Play Billing's owned-purchases query: answers with BillingClientImpl.ownedPurchases.
package com.android.launcher3;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class PurchasesQueryTask implements Callable<Purchase.Result> {

    public PurchasesQueryTask(BillingClientImpl client, String skuType) {
    }

    @Override
    public Purchase.Result call() {
        // skuType is ignored here; Play Billing returns only purchases of that type.
        return new Purchase.Result(BillingResults.OK, new ArrayList<>(BillingClientImpl.ownedPurchases));
    }
}
