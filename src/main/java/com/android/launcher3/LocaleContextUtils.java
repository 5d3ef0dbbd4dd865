/*
 * Returns a ContextWrapper whose configuration uses the US English locale when the
 * "force_english_locale" preference is on, and otherwise wraps the given context unchanged. A null
 * context ends in an exception.
 */
package com.android.launcher3;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

import projekt.launcher.App;

public final class LocaleContextUtils {
    public static final ContextWrapper wrapWithLocale(Context context) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        } else if (!App.getDataStore().prefs.getBoolean("force_english_locale", false)) {
            return new ContextWrapper(context);
        } else {
            Resources resources = context.getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
            Configuration configuration = resources.getConfiguration();
            Locale us = Locale.US;
            // On N and later, the single-locale LocaleList also becomes the process-wide default,
            // so it affects more than the returned context.
            if (ConnectivityUtils.IS_AT_LEAST_N) {
                LocaleList currentLocales = new LocaleList(new Locale[]{us});
                LocaleList.setDefault(currentLocales);
                configuration.setLocales(currentLocales);
                context = context.createConfigurationContext(configuration);
                Intrinsics.checkExpressionValueIsNotNull(context, "context.createConfigurationContext(configuration)");
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // Below JELLY_BEAN_MR1 the original resources are updated in place and the context
                // itself is kept. Newer versions below N build a new configuration context
                // instead.
                configuration.locale = us;
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            } else {
                configuration.setLocale(us);
                context = context.createConfigurationContext(configuration);
                Intrinsics.checkExpressionValueIsNotNull(context, "context.createConfigurationContext(configuration)");
            }
            return new ContextWrapper(context);
        }
    }
}
