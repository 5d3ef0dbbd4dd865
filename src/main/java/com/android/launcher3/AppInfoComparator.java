/*
 * Orders app entries by title, using a collator that places special characters first, then by
 * component name, then by user, so entries for one app in several profiles end up next to each
 * other.
 */
package com.android.launcher3;

import android.content.Context;
import android.os.Process;
import android.os.UserHandle;

import com.android.launcher3.compat.UserManagerCompat;

import java.util.Comparator;

public class AppInfoComparator implements Comparator {

    public final UserManagerCompat userManager;
    public final SpecialCharFirstComparator titleCollator;
    public final UserHandle myUserHandle;

    public AppInfoComparator(final Context context) {
        userManager = UserManagerCompat.getInstance(context);
        myUserHandle = Process.myUserHandle();
        titleCollator = new SpecialCharFirstComparator();
    }

    @Override
    public int compare(final Object o1, final Object o2) {
        AppInfoItem item1 = (AppInfoItem) o1;
        AppInfoItem item2 = (AppInfoItem) o2;
        int result = titleCollator.compare(item1.title.toString(), item2.title.toString());
        if (result == 0) {
            result = item1.componentName.compareTo(item2.componentName);
            if (result == 0) {
                // Ties on title and component fall to the user: an entry of this process's user
                // returns -1 and sorts first, otherwise serial numbers compare, e.g. serials 10
                // and 11 give a negative result.
                result = myUserHandle.equals(item1.user) ? -1 :
                        Long.valueOf(userManager.getSerialNumberForUser(item1.user)).compareTo(
                        userManager.getSerialNumberForUser(item2.user));
            }
        }
        return result;
    }

}
