/*
 * Holds a content-scheme URI, built once from a fixed authority and the path "integration", plus a
 * mutable static string slot for a configuration value.
 */
package com.android.launcher3;

import android.content.ContentResolver;
import android.net.Uri;

public class ProviderConfig {
    public static final Uri configUri = new Uri.Builder()
            .scheme(ContentResolver.SCHEME_CONTENT)
            .authority("ninja.sesame.app.provider.config")
            .path("integration")
            .build();

    public static String configValue;
}
