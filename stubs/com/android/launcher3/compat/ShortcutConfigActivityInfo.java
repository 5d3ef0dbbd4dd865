// Stands in for Launcher3's ShortcutConfigActivityInfo: an activity that makes a shortcut (CREATE_SHORTCUT), shown in the widget picker.
package com.android.launcher3.compat;

import android.content.ComponentName;
import android.content.pm.LauncherActivityInfo;
import android.os.UserHandle;

import com.android.launcher3.ShortcutInfo;

public abstract class ShortcutConfigActivityInfo {

    public abstract ComponentName getComponent();

    public abstract UserHandle getUser();

    public abstract CharSequence getLabel();

    /** The shortcut, when it can be made without starting the activity. */
    public abstract ShortcutInfo createShortcutInfo();

    /** One read from the platform's launcher activity info. */
    public abstract static class ShortcutConfigActivityInfoVO extends ShortcutConfigActivityInfo {
        public final LauncherActivityInfo info;

        public ShortcutConfigActivityInfoVO(LauncherActivityInfo info) {
            this.info = info;
        }

        @Override
        public ComponentName getComponent() {
            return info.getComponentName();
        }

        @Override
        public UserHandle getUser() {
            return info.getUser();
        }

        @Override
        public CharSequence getLabel() {
            return info.getLabel();
        }
    }
}
