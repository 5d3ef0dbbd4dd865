/*
 * Continuation for an activity result task. On Android O or later, a result of 402 forwards the
 * saved intent through IntentCompat.forward and maps that new task's result; any other case
 * returns the incoming wrapper unchanged.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.Intent;
import com.google.android.gms.common.util.PlatformVersion;

public final class IntentRedirector implements ActivityCallback {
  public final Context context;
  public final Intent intent;

  public IntentRedirector(Context context, Intent intent) {
    super();
    this.context = context;
    this.intent = intent;
  }

  @Override
  public final Object then(ActivityResultWrapper activityResultWrapper) {
    Context context = this.context;
    Intent intent = this.intent;
    // Below O the result is never read, so the wrapper passes straight through.
    if (!PlatformVersion.isAtLeastO()
        || ((Integer) activityResultWrapper.getResult()).intValue() != 402) {
      return activityResultWrapper;
    }
    return IntentCompat.forward(context, intent)
        .continueWith(ResultExecutor.INSTANCE,
            ResultMapper.INSTANCE);
  }
}
