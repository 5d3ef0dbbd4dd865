/*
 * Asks for biometric authentication before the component named by the "target_component" intent
 * extra is opened, using that app's label in the prompt text. The callbacks run on the main thread
 * and always finish the activity: an error gives RESULT_CANCELED, and success gives RESULT_OK. On
 * success the component's flattened name is written into the shared App.appLockStates map. The
 * "fingerprint_lock_timeout" preference then decides the next step: a negative value removes that
 * entry at once, and any other value starts a LockCountDownTimer that is registered in
 * App.activeTimers. Any throwable, checked ones included, leaves onCreate unchanged through
 * sneakyThrow.
 */
package projekt.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.android.launcher3.LockCountDownTimer;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class LockPromptActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            // A missing extra ends in a NullPointerException; the cast below also requires the
            // extra to be a ComponentName.
            Parcelable parcelable = getIntent().getParcelableExtra("target_component");
            if (parcelable == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            final ComponentName componentName = (ComponentName) parcelable;

            // getApplicationInfo throws the checked NameNotFoundException when the package is not
            // installed; the outer catch rethrows it as is.
            CharSequence label = getPackageManager()
                    .getApplicationLabel(
                            getPackageManager()
                                    .getApplicationInfo(
                                            componentName.getPackageName(), 0));

            // The main executor delivers the callbacks on the UI thread, which the Toast and
            // finish calls need.
            Executor executor = ContextCompat.getMainExecutor(this);


            final BiometricPrompt biometricPrompt = new BiometricPrompt(
                    this, executor,
                    new BiometricPrompt.AuthenticationCallback() {
                        @Override
                        public void onAuthenticationError(int errorCode,
                                CharSequence errString) {
                            // Both lockout codes (temporary and permanent) show the fixed
                            // biometrics warning in place of the system text. Every error,
                            // including a press on the cancel button, ends in RESULT_CANCELED.
                            if (errString == null) {
                                Intrinsics.checkParameterIsNotNull(errString, "errString");
                                throw null;
                            } else {
                                (errorCode != BiometricPrompt.ERROR_LOCKOUT && errorCode != BiometricPrompt.ERROR_LOCKOUT_PERMANENT ?
                                                Toast.makeText(LockPromptActivity.this,
                                                        errString, Toast.LENGTH_SHORT)
                                        :
                                        Toast.makeText(LockPromptActivity.this,
                                                R.string.pref_biometrics_warning,
                                                Toast.LENGTH_SHORT))
                                        .show();
                                LockPromptActivity.this.setResult(RESULT_CANCELED);
                                LockPromptActivity.this.finish();
                            }
                        }

                        @Override
                        public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                            if (result == null) {
                                Intrinsics.checkParameterIsNotNull(result, "result");
                                throw null;
                            } else {
                                // The flattened component string is the key shared by appLockStates
                                // and the timer, so both must use this same form.
                                String cn = componentName.flattenToString();
                                // After success the entry for this component holds false, unless a
                                // negative timeout removes it just below.
                                App.appLockStates.remove(cn);
                                App.appLockStates.put(cn, false);

                                String value = App.getDataStore()
                                        .prefs.getString(
                                                "fingerprint_lock_timeout",
                                                "-1");
                                if (value == null) {
                                    Intrinsics.throwNpe();
                                    throw null;
                                } else {
                                    // An unset preference falls back to "-1", so by default no
                                    // timer is started. A value that is not a whole number throws
                                    // NumberFormatException.
                                    long duration = Integer.parseInt(value);
                                    // A negative timeout drops the unlock right away
                                    if (duration < 0) {
                                        App.appLockStates.remove(cn);
                                    } else {
                                        // For example, "5" becomes 5 minutes, which is 300000 ms.
                                        // "0" still starts a timer, with a length of zero.
                                        duration = TimeUnit.MINUTES.toMillis(duration);
                                        // The same millisecond value is used as both the total
                                        // length and the tick interval.
                                        final CountDownTimer timer =
                                                new LockCountDownTimer(
                                                        duration, duration, cn);

                                        // The timer is kept in App.activeTimers before it starts,
                                        // so other code can reach it.
                                        App.activeTimers.remove(timer);
                                        App.activeTimers.add(timer);
                                        timer.start();
                                    }

                                    LockPromptActivity.this.setResult(RESULT_OK, new Intent());
                                    LockPromptActivity.this.finish();
                                }
                            }
                        }
                    });

            Bundle promptBundle = new Bundle();
            promptBundle.putCharSequence("title",
                    String.format(getString(R.string.biometric_title_app), label));
            promptBundle.putCharSequence("subtitle",
                    String.format(getString(R.string.biometric_title_app_subtitle), label));
            promptBundle.putCharSequence("negative_text", getString(android.R.string.cancel));

            // Validate the prompt configuration before using it
            CharSequence title = promptBundle.getCharSequence("title");
            CharSequence negativeText = promptBundle.getCharSequence("negative_text");
            // "allow_device_credential" is never put into the bundle, so this reads false and only
            // the negative-text rule can apply.
            boolean allowDeviceCredential = promptBundle.getBoolean("allow_device_credential");
            if (TextUtils.isEmpty(title)) {
                throw new IllegalArgumentException("Title must be set and non-empty.");
            }
            // With device credentials off, a cancel label is required. The label comes from
            // android.R.string.cancel, so this check passes when the resource is non-empty.
            if (TextUtils.isEmpty(negativeText) && !allowDeviceCredential) {
                throw new IllegalArgumentException("Negative text must be set and non-empty.");
            }
            if (!TextUtils.isEmpty(negativeText) && allowDeviceCredential) {
                throw new IllegalArgumentException("Negative text must not be set if device credential authentication is allowed.");
            }

            BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                    .setTitle(title)
                    .setSubtitle(promptBundle.getCharSequence("subtitle"))
                    .setNegativeButtonText(negativeText)
                    .build();
            // Shows the prompt; the outcome arrives only through the callback above.
            biometricPrompt.authenticate(promptInfo);
        } catch (Throwable t) {
            // sneakyThrow always throws by itself; the throw keyword only lets this line end the
            // method for the compiler.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type variable is erased at run time, so the original throwable
        // propagates unwrapped.
        throw (T) thrown;
    }

}
