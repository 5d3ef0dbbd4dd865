/*
 * Observes biometric authentication results, hands each non-null result to the host, then clears
 * the host's result LiveData.
 */
package com.android.launcher3;

import androidx.biometric.BiometricPrompt;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class ResultListenerAdapter implements Observer {
   public final BiometricHost host;

   public ResultListenerAdapter(BiometricHost host) {
      this.host = host;
   }

   @Override
   public void onChanged(Object value) {
      BiometricPrompt.AuthenticationResult result = (BiometricPrompt.AuthenticationResult)value;
      // A null value is skipped, so nothing is applied when the result has been cleared.
      if (result != null) {
         this.host.applyResult(result);
         // Clear the delivered result so it is handled only once
         if (this.host.authState.initialized == null) {
            this.host.authState.initialized = new MutableLiveData<>();
         }

         this.host.authState.initialized.setValue(null);
      }

   }
}
