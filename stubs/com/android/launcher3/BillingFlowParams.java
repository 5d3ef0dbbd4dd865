// Stand-in for Google Play Billing's BillingFlowParams: the SKUs a purchase flow is for.
package com.android.launcher3;

import java.util.ArrayList;

public final class BillingFlowParams {

    public final ArrayList<SkuDetails> skuDetailsList;

    BillingFlowParams(ArrayList<SkuDetails> skuDetailsList) {
        this.skuDetailsList = skuDetailsList;
    }

    public static final class Builder {
        public ArrayList<SkuDetails> skuDetailsList;

        public BillingFlowParams build() {
            return new BillingFlowParams(skuDetailsList);
        }
    }
}
