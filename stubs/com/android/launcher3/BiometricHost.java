// Stands in for androidx.biometric's BiometricFragment, whose members these observers call are package-private.
package com.android.launcher3;

import android.os.Build;

import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.Fragment;

public class BiometricHost extends Fragment {
    public final AuthState authState = new AuthState();
    public final AuthState viewModel = authState;

    /** Before Android P the prompt is the library's own fingerprint dialog. */
    public boolean isUsingFingerprintDialog() {
        // Only the API level decides here. androidx also picks the fingerprint dialog on newer
        // devices for crypto use and error handling.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.P;
    }

    public boolean shouldShowFingerprintError() {
        return isUsingFingerprintDialog();
    }

    public void showFingerprintErrorMessage(CharSequence message) {
        authState.setAuthenticationHelpMessage(message);
    }

    public void showFingerprintError(CharSequence message) {
        showFingerprintErrorMessage(message);
    }

    public String resolveString(int resId) {
        return getString(resId);
    }

    /** Hands a successful result to the waiting client, once. */
    public void applyResult(BiometricPrompt.AuthenticationResult result) {
        if (authState.awaitingResult && authState.clientCallback != null) {
            authState.awaitingResult = false;
            BiometricPrompt.AuthenticationCallback callback = authState.clientCallback;
            authState.getClientExecutor().execute(() -> callback.onAuthenticationSucceeded(result));
        }
    }
}
