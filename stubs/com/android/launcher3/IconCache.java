// Stand-in for Launcher3's IconCache: here only its database, app_icons.db.
package com.android.launcher3;

import android.content.Context;

public class IconCache {

    public final SQLiteCacheHelper dbHelper;

    public IconCache(Context context) {
        dbHelper = new SQLiteCacheHelper(context, "app_icons.db");
    }
}
