package com.android.launcher3;

/**
 * The licence server's answer to a validation request, read from its JSON by Gson: the version
 * code that the purchase unlocks.
 */
public final class LicenseResponse {
    /**
     * Gson leaves this at 0 when the JSON has no versionCode field.
     */
    public int versionCode;
}
