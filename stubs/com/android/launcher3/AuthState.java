// Stands in for androidx.biometric's BiometricViewModel, whose state these observers use is package-private.
package com.android.launcher3;

import android.os.Handler;
import android.os.Looper;

import androidx.biometric.BiometricPrompt;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.Executor;

public class AuthState {
    public Executor clientExecutor;
    public BiometricPrompt.AuthenticationCallback clientCallback;
    /** Whether the client still waits for the outcome of the prompt. */
    public boolean awaitingResult;
    public MutableLiveData<Boolean> failurePending;
    public MutableLiveData<BiometricPrompt.AuthenticationResult> initialized;
    public final MutableLiveData<CharSequence> helpMessage = new MutableLiveData<>();

    /** The client's executor, or the main thread when the client gave none. */
    public Executor getClientExecutor() {
        if (clientExecutor == null) {
            Handler handler = new Handler(Looper.getMainLooper());
            clientExecutor = handler::post;
        }
        return clientExecutor;
    }

    public void setAuthenticationHelpMessage(CharSequence message) {
        helpMessage.setValue(message);
    }
}
