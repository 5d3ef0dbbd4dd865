/*
 * Identifies an app component for one user and serves as a hash key. The hash is computed once at
 * construction from the component name and user, and equality compares the same two fields. A key
 * is built either directly from its parts or by parsing a flattened component name, optionally
 * followed by '#' and a user serial number.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.os.UserHandle;

import com.android.launcher3.compat.UserManagerCompat;

import java.util.Arrays;

public class ComponentKey {
    public final ComponentName componentName;
    public final UserHandle user;
    public final int cachedHash;

    public ComponentKey(ComponentName componentName, UserHandle userHandle) {
        this.componentName = componentName;
        user = userHandle;
        cachedHash = Arrays.hashCode(new Object[]{this.componentName, this.user});
    }

    /**
     * Without a '#', the whole input is the component name and the key belongs to the calling
     * process's user.
     */
    public ComponentKey(Context context, String input) {
        int hashIndex = input.indexOf("#");
        if (hashIndex != -1) {
            String flattenedComponentName = input.substring(0, hashIndex);
            // Long.valueOf throws NumberFormatException when the text after '#' is not a number,
            // as in "pkg/.Cls#abc".
            long serial = Long.valueOf(input.substring(hashIndex + 1));
            componentName = ComponentName.unflattenFromString(flattenedComponentName);
            UserManagerCompat userManagerCompat = UserManagerCompat.getInstance(context);
            UserHandle userHandle=userManagerCompat.getUserForSerialNumber(serial);
            // The process's own user is passed to valueOrDefault as the alternative to the handle
            // looked up by serial.
            user = ConnectivityUtils.valueOrDefault(userHandle,
                    android.os.Process.myUserHandle());
        } else {
            componentName = ComponentName.unflattenFromString(input);
            user = android.os.Process.myUserHandle();
        }
        cachedHash = Arrays.hashCode(new Object[]{componentName, user});
    }

    @Override
    public boolean equals(Object other) {
        ComponentKey otherKey = (ComponentKey) other;
        return otherKey.componentName.equals(componentName) && otherKey.user.equals(user);
    }

    @Override
    public int hashCode() {
        return cachedHash;
    }

    @Override
    public String toString() {
        // Keeps only the digits of the user's text form, so the suffix is whatever number
        // UserHandle.toString contains.
        return componentName.flattenToString() + "#" + user.toString().replaceAll("\\D+", "");
    }
}
