// Stand-in for Launcher3's LauncherProvider: here only the home-screen database, launcher.db.
package com.android.launcher3;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Unlike Launcher3's, this is no ContentProvider and answers no queries.
 */
public class LauncherProvider {

    public final SQLiteOpenHelper dbHelper;

    public LauncherProvider(Context context) {
        dbHelper = new SQLiteCacheHelper(context, "launcher.db").helper;
    }
}
