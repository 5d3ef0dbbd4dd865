// Stand-in for Google Play Billing's BillingClient: the calls the launcher makes on a client.
package com.android.launcher3;

import android.app.Activity;

public abstract class BillingClient {

    public abstract boolean isReady();

    public abstract void startConnection(CompletionCallback listener);

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);
}
