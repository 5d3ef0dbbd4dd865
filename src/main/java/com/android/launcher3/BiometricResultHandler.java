/*
 * Handles a failed biometric attempt when the observed value is true: it may show a not-recognized
 * message, passes the failure to the client executor if a result is awaited, then sets the failure
 * flag back to false.
 */
package com.android.launcher3;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import projekt.launcher.R;

public class BiometricResultHandler implements Observer {
    public final BiometricHost host;

    public BiometricResultHandler(BiometricHost biometricHost) {
        this.host = biometricHost;
    }

    @Override
    public void onChanged(Object value) {
        if (((Boolean) value).booleanValue()) {
            if (this.host.shouldShowFingerprintError()) {
                this.host.showFingerprintError(this.host.resolveString(R.string.fingerprint_not_recognized));
            }
            AuthState authState = this.host.authState;
            // Without a pending request the failure is only logged and never reaches the client.
            if (!authState.awaitingResult) {
                Log.w("BiometricFragment", "Failure not sent to client. Client is not awaiting a result.");
            } else {
                authState.getClientExecutor().execute(new AuthRunnable(this.host));
            }
            AuthState authState2 = this.host.authState;
            // The flag is created when absent, so the reset below always has a target.
            if (authState2.failurePending == null) {
                authState2.failurePending = new MutableLiveData<>();
            }
            // The reset clears the signal, and a false value is ignored by onChanged above.
            authState2.failurePending.setValue(Boolean.valueOf(false));
        }
    }
}
