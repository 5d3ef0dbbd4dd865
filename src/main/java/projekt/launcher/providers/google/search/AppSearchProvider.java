package projekt.launcher.providers.google.search;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.net.Uri;
import android.os.UserHandle;
import android.os.UserManager;

import com.android.launcher3.AppInfoItem;
import com.android.launcher3.compat.LauncherAppsCompat;

/**
 * Apps as search results: a result's URI names the app by its component and user.
 */
public class AppSearchProvider {

    /**
     * The app that a search-result URI names: the flattened component in the "component"
     * parameter, in the user whose serial number is the "user" parameter.
     *
     * @throws ActivityNotFoundException when that app is not installed for that user
     */
    public static AppInfoItem fromUri(Uri uri, Context context) {
        // Both parameters must be present and well formed; otherwise this throws before any app is
        // looked up.
        ComponentName component = ComponentName.unflattenFromString(uri.getQueryParameter("component"));
        UserHandle user = context.getSystemService(UserManager.class)
                .getUserForSerialNumber(Long.parseLong(uri.getQueryParameter("user")));
        // The list holds every launcher activity of the package, so the exact component is
        // matched. None matching means that activity is not there for that user.
        for (LauncherActivityInfo info : LauncherAppsCompat.getInstance(context)
                .getActivityList(component.getPackageName(), user)) {
            if (info.getComponentName().equals(component)) {
                return new AppInfoItem(info);
            }
        }
        throw new ActivityNotFoundException(component.flattenToShortString());
    }
}
