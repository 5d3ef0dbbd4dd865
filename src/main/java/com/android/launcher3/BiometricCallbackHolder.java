/*
 * Holds the callbacks for one authentication attempt: a wrapper fixed at construction, plus
 * framework and compat callbacks kept in mutable fields.
 */
package com.android.launcher3;

import android.hardware.biometrics.BiometricPrompt;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

public class BiometricCallbackHolder {

    /**
     * Null until assigned elsewhere; the constructor sets only callbackWrapper.
     */
    public FingerprintManagerCompat.AuthenticationCallback callback;
    public final AuthCallback callbackWrapper;

    public BiometricPrompt.AuthenticationCallback authenticationCallback;

    public BiometricCallbackHolder(final AuthCallback callbackWrapper) {
        this.callbackWrapper = callbackWrapper;
    }

    /**
     * Receives the outcome of an authentication attempt.
     */
    public abstract static class AuthCallback {
        public abstract void onAuthenticationError(final int errorCode, final CharSequence errString);

        public abstract void onAuthenticationHelp(final CharSequence helpMsg);

        public abstract void onAuthenticationFailed();

        /**
         * Takes the androidx BiometricPrompt result, not the platform class imported above.
         */
        public abstract void onAuthenticationSucceeded(final androidx.biometric.BiometricPrompt.AuthenticationResult result);
    }
}
