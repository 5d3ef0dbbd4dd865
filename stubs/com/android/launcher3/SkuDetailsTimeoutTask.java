// Stand-in for Google Play Billing's SKU query timeout: tells the listener that the query timed out.
package com.android.launcher3;

public final class SkuDetailsTimeoutTask implements Runnable {

    private final SkuDetailsResponseListener listener;

    public SkuDetailsTimeoutTask(SkuDetailsResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onSkuDetailsResponse(BillingResults.SERVICE_TIMEOUT, null);
    }
}
