/*
 * Listens to a boolean Settings.Secure value. SettingObserver registers for a primary key plus any
 * extra keys, but each change rereads only the primary key and reports whether it equals 1.
 * observe sets that key, so it must run before any change arrives.
 */
package com.android.launcher3;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

public interface SettingChangeListener {

    abstract class SettingObserver extends ContentObserver implements SettingChangeListener {
        public ContentResolver resolver;
        public String settingName;

        public SettingObserver(ContentResolver contentResolver) {
            // The no-argument Handler uses the constructing thread's Looper, so callbacks run on
            // that thread.
            super(new Handler());
            this.resolver = contentResolver;
        }

        public void observe(String key, String... extraKeys) {
            this.settingName = key;
            this.resolver.registerContentObserver(Settings.Secure.getUriFor(key), false, this);
            for (String extraKey : extraKeys) {
                this.resolver.registerContentObserver(Settings.Secure.getUriFor(extraKey), false, this);
            }
            // This reports the current value right away, before any change occurs.
            onChange(true);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // A missing setting counts as enabled.
            onSettingChanged(Settings.Secure.getInt(this.resolver, this.settingName, 1) == 1);
        }
    }

    void onSettingChanged(boolean enabled);
}
