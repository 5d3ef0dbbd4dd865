// Stands in for androidx.biometric's failure delivery: tells the client that an attempt failed.
package com.android.launcher3;

import androidx.biometric.BiometricPrompt;

public final class AuthRunnable implements Runnable {
    public final BiometricHost host;

    public AuthRunnable(BiometricHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        BiometricPrompt.AuthenticationCallback callback = host.authState.clientCallback;
        if (callback != null) {
            callback.onAuthenticationFailed();
        }
    }
}
