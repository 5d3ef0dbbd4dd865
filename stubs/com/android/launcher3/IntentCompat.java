// Stands in for Firebase messaging's hand-over of an intent to the app's messaging service: it starts the service.
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public final class IntentCompat {
    public static ActivityResultWrapper<Integer> forward(Context context, Intent intent) {
        TaskCompletionSource<Integer> task = new TaskCompletionSource<>();
        try {
            ComponentName started = context.startService(intent);
            if (started != null) {
                task.setResult(-1);
            } else {
                task.setException(new IllegalStateException("No service handles " + intent));
            }
        } catch (RuntimeException e) {
            task.setException(e);
        }
        return task;
    }
}
