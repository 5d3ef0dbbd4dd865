/*
 * Observes a text value; when it is non-null, shows it as a fingerprint error if the host uses the
 * fingerprint dialog, then clears the view model's help message.
 */
package com.android.launcher3;

import androidx.lifecycle.Observer;

public class TextResultConsumer implements Observer {
    public final BiometricHost host;

    public TextResultConsumer(BiometricHost host) {
        this.host = host;
    }

    @Override
    public void onChanged(Object value) {
        CharSequence text = (CharSequence) value;
        if (text != null) {
            if (host.isUsingFingerprintDialog()) {
                host.showFingerprintErrorMessage(text);
            }
            this.host.viewModel.setAuthenticationHelpMessage(null);
        }
    }
}
