package com.android.launcher3;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The licence values in the launcher's preferences: the bcrypt hash of the purchase signature
 * that the licence server accepted, and the flags that the server's answer sets.
 */
public final class AppPreferences {
    public final SharedPreferences prefs;

    public AppPreferences(Context context) {
        this.prefs = DataStore.getPreferences(context);
    }

    /**
     * The signature hash stored under the key that BillingManager.verifyPurchase writes. Until one
     * is stored the value is no bcrypt hash, so no signature verifies against it.
     */
    public final String getPublicKey() {
        // Read with getString, so a non-string value under this key throws ClassCastException.
        return this.prefs.getString(Strings.get(5593487577775083091L), "none");
    }

    public final void setLicenseInvalid(boolean invalid) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putBoolean("license_invalid", invalid);
        // commit writes synchronously, so the flag is stored before this returns.
        edit.commit();
    }

    public final void setLicenseError(boolean error) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putBoolean("license_error", error);
        edit.commit();
    }
}
