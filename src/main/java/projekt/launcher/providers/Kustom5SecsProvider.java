/*
 * Content provider whose only effective operation is a delete on a URI ending in "reset5secs",
 * which starts KustomAutoFinishActivity for three allowed calling packages.
 */
package projekt.launcher.providers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import projekt.launcher.activities.KustomAutoFinishActivity;

public class Kustom5SecsProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Only the last path segment is matched; any other URI reports 0 rows deleted.
        if ("reset5secs".equals(uri.getLastPathSegment())) {
            String callingPackage = getCallingPackage();
            // getCallingPackage is compared by equals, so any other caller, including a null one,
            // gets a SecurityException.
            if ("org.kustom.wallpaper".equals(callingPackage) 
                || "org.kustom.widget".equals(callingPackage) 
                || "org.kustom.lockscreen".equals(callingPackage)) {

                KustomAutoFinishActivity.start(getContext());
            } else {
                throw new SecurityException("Unauthorized");
            }
            // The value 1 is returned as the row count to report that the reset was handled.
            return 1;
        }
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Insert, query and update all reject calls with UnsupportedOperationException.
     */
    @Override
    public Uri insert(Uri uri, ContentValues contentvalues) {
        throw new UnsupportedOperationException("Unsupported");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        throw new UnsupportedOperationException("Unsupported");
    }

    @Override
    public int update(Uri uri, ContentValues contentvalues, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Unsupported");
    }
}
