/*
 * Reloads the launcher's shared icon cache when the received broadcast says this app's own package
 * was replaced, so icons are rebuilt after an update; any other action is ignored.
 */
package projekt.launcher.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.launcher3.IconCache;
import com.android.launcher3.LauncherAppState;
import kotlin.jvm.internal.Intrinsics;

/**
 * Reloads the icon cache after the launcher package has been replaced
 */
public final class UpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // A null context or intent is rejected by the Kotlin null check, which throws before any
        // work is done.
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        if (intent == null) {
            Intrinsics.checkNotNullParameter(null, "intent");
            throw null;
        }
        if (Intrinsics.areEqual(intent.getAction(), Intent.ACTION_MY_PACKAGE_REPLACED)) {
            final LauncherAppState instance = LauncherAppState.INSTANCE;
            IconCache iconCache;
            // If the launcher state singleton does not exist yet, there is no cache to reload and
            // nothing happens.
            if (instance != null) {
                iconCache = instance.iconCache;
            } else {
                iconCache = null;
            }
            if (iconCache != null) iconCache.reload();
        }
    }
}
