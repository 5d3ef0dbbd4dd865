// Stand-in for Google Play Billing's SkuDetailsResponseListener.
package com.android.launcher3;

import java.util.List;

public interface SkuDetailsResponseListener {

    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
