package com.android.launcher3;

/**
 * Forwards a non-null result to the host, then resets the host's stored result so a later delivery
 * is not mistaken for a new one.
 */
public class ResultListenerAdapter implements Consumer2 {
   public final BiometricHost host;

   public ResultListenerAdapter(BiometricHost host) {
      this.host = host;
   }

   @Override
   public void onResult(Object value) {
      AuthPrompt.ResultItem result = (AuthPrompt.ResultItem)value;
      if (result != null) {
         this.host.applyResult(result);
         // Clear the delivered result so it is handled only once
         if (this.host.authState.initialized == null) {
            this.host.authState.initialized = new MutableValue<>();
         }

         this.host.authState.initialized.setValue(null);
      }

   }
}
