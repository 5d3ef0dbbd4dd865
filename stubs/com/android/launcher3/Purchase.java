// Stand-in for Google Play Billing's Purchase: a purchase's JSON and the signature Play gave it.
package com.android.launcher3;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public final class Purchase {

    public final JSONObject parsedJson;
    public final String purchaseToken;
    public final String orderId;
    private final String signature;

    public Purchase(String json, String signature) throws JSONException {
        this.parsedJson = new JSONObject(json);
        this.purchaseToken = parsedJson.optString("token", parsedJson.optString("purchaseToken"));
        this.orderId = parsedJson.optString("orderId");
        this.signature = signature;
    }

    public String getSignature() {
        return signature;
    }

    /** The answer to an owned-purchases query; no list when the query failed. */
    public static final class Result {
        public final BillingResult billingResult;
        public final List<Purchase> purchasesList;

        public Result(BillingResult billingResult, List<Purchase> purchasesList) {
            this.billingResult = billingResult;
            this.purchasesList = purchasesList;
        }
    }
}
