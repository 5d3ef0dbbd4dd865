// Stand-in for Launcher3's widget preview cache (WidgetPreviewLoader): here only its database, widgetpreviews.db.
package com.android.launcher3;

import android.content.Context;

public class WidgetCache {

    public final SQLiteCacheHelper dbHelper;

    public WidgetCache(Context context) {
        dbHelper = new SQLiteCacheHelper(context, "widgetpreviews.db");
    }
}
