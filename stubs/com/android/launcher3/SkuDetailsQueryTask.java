// Stand-in for Google Play Billing's SKU details query: with no Play service there is no catalogue to ask.
package com.android.launcher3;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.Callable;

public final class SkuDetailsQueryTask implements Callable<Void> {

    private final SkuDetailsResponseListener listener;

    public SkuDetailsQueryTask(BillingClientImpl client, String skuType, List<String> skus, String proxyPackage,
            SkuDetailsResponseListener listener) {
        // Ignores its query and always answers BILLING_UNAVAILABLE, unlike Play Billing.
        this.listener = listener;
    }

    @Override
    public Void call() {
        // The listener is answered on the main thread, as Play Billing does.
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onSkuDetailsResponse(BillingResults.BILLING_UNAVAILABLE, null));
        return null;
    }
}
