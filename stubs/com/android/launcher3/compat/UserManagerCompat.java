// Stand-in for Launcher3's UserManagerCompat: the user profiles whose apps the launcher shows.
package com.android.launcher3.compat;

import android.content.Context;
import android.os.UserHandle;
import android.os.UserManager;

import java.util.List;

/**
 * Keeps one instance built on the application context and passes each profile and serial-number
 * query straight to the platform UserManager.
 */
public class UserManagerCompat {

    private static UserManagerCompat sInstance;

    public static synchronized UserManagerCompat getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UserManagerCompat(context.getApplicationContext());
        }
        return sInstance;
    }

    private final UserManager mUserManager;

    private UserManagerCompat(Context context) {
        mUserManager = context.getSystemService(UserManager.class);
    }

    public List<UserHandle> getUserProfiles() {
        return mUserManager.getUserProfiles();
    }

    public long getSerialNumberForUser(UserHandle user) {
        return mUserManager.getSerialNumberForUser(user);
    }

    public UserHandle getUserForSerialNumber(long serialNumber) {
        return mUserManager.getUserForSerialNumber(serialNumber);
    }
}
