package com.android.launcher3;

import androidx.lifecycle.Observer;

/**
 * Shows a help text on the biometric prompt, then clears the pending help message.
 */
public class TextResultConsumer implements Observer {
    public final BiometricHost host;

    public TextResultConsumer(BiometricHost host) {
        this.host = host;
    }

    @Override
    public void onChanged(Object value) {
        CharSequence obj = (CharSequence) value;
        // A null text is ignored and leaves the view model untouched.
        if (obj != null) {
            BiometricHost host = this.host;
            if (host.isUsingFingerprintDialog()) {
                host.showFingerprintErrorMessage(obj);
            }
            // Cleared whether or not the fingerprint dialog showed the text.
            this.host.viewModel.setAuthenticationHelpMessage(null);
        }
    }
}
