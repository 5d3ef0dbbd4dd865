// Stands in for Launcher3's ActivityTracker.SchedulerCallback: work for the launcher, carried to it in the intent that brings it to the front.
package com.android.launcher3;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

public abstract class ClickHandler {

    private static final String EXTRA_CLICK_HANDLER = "launcher.click_handler";

    /** Does the work on the launcher; alreadyOnHome when the launcher was in front already. */
    public abstract boolean handle(Launcher launcher, boolean alreadyOnHome);

    /** Puts this handler into the intent, for the launcher that the intent reaches. */
    public Intent configure(Intent intent) {
        Bundle extras = new Bundle();
        extras.putBinder(EXTRA_CLICK_HANDLER, new Holder(this));
        return intent.putExtras(extras);
    }

    /** Runs the handler that the intent carries, once; whether it carried one. */
    public static boolean handleIntent(Launcher launcher, Intent intent, boolean alreadyOnHome) {
        IBinder holder = intent.getExtras() == null ? null : intent.getExtras().getBinder(EXTRA_CLICK_HANDLER);
        if (!(holder instanceof Holder)) {
            return false;
        }
        intent.removeExtra(EXTRA_CLICK_HANDLER);
        ((Holder) holder).handler.handle(launcher, alreadyOnHome);
        return true;
    }

    /** Keeps the handler in the intent's extras, within the process. */
    private static final class Holder extends Binder {
        final ClickHandler handler;

        Holder(ClickHandler handler) {
            this.handler = handler;
        }
    }
}
