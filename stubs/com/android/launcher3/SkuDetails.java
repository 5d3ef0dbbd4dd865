// Stand-in for Google Play Billing's SkuDetails: a product from the Play catalogue (none here).
package com.android.launcher3;

/**
 * Has none of Play Billing's getters, such as getSku().
 */
public final class SkuDetails {
}
