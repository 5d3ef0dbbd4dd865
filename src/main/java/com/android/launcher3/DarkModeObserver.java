/*
 * Holds a ContentObserver that, on each change notification, checks
 * LauncherThemeUtils.isSystemDarkMode with the outer context and hands the result to a
 * SettingListener. Building it registers nothing; the observer reports only once it is registered
 * for some content URI.
 */
package com.android.launcher3;

import android.content.Context;
import android.database.ContentObserver;

public final class DarkModeObserver {
    public final Context context;
    public final SettingsContentObserver observer;

    public interface SettingListener {
        void onSettingChanged(boolean isDarkMode);
    }

    public DarkModeObserver(Context context, SettingListener listener) {
        this.context = context;
        observer = new SettingsContentObserver(listener);
    }

    public final class SettingsContentObserver extends ContentObserver {
        public final SettingListener listener;

        public SettingsContentObserver(SettingListener listener) {
            // A null Handler makes onChange run directly on the thread that delivers the
            // notification.
            super(null);
            this.listener = listener;
        }

        @Override
        public boolean deliverSelfNotifications() {
            // Changes reported as coming from this same observer still trigger a fresh dark-mode
            // check.
            return true;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // The listener gets the current dark-mode state read from the context, not the
            // selfChange value.
            listener.onSettingChanged(LauncherThemeUtils.isSystemDarkMode(context));
        }
    }
}
