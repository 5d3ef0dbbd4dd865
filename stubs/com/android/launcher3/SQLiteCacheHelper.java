// Stand-in for Launcher3's SQLiteCacheHelper: owns one of the launcher's database files.
package com.android.launcher3;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteCacheHelper {

    public final SQLiteOpenHelper helper;

    public SQLiteCacheHelper(Context context, String name) {
        helper = new SQLiteOpenHelper(context, name, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The tables are made by the parts that fill them.
            }

            // Does nothing; Launcher3 clears its table.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }
}
