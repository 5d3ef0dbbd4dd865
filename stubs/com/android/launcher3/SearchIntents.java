// Stands in for Launcher3's PackageManagerHelper.getMarketSearchIntent: the app-store search for a query.
package com.android.launcher3;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class SearchIntents {

    public static Intent createSearchIntent(Context context, String query) {
        Uri uri = new Uri.Builder().scheme("market").authority("search")
                .appendQueryParameter("q", query).build();
        return new Intent(Intent.ACTION_VIEW, uri);
    }
}
