package com.android.launcher3;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentUtils {

    /** The store's search for the query; the context may be no activity, so a new task. */
    public static Intent getIconPackPickerIntent(Context context, String query) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + Uri.encode(query)))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
