/*
 * Provides a Locale with empty language and country, and a pass-through to TextUtils for a
 * locale's left-to-right or right-to-left layout direction.
 */
package com.android.launcher3;

import android.text.TextUtils;

import java.util.Locale;

public final class LocaleUtils {
	public static final Locale EMPTY_LOCALE = new Locale("", "");

	public static int getLayoutDirection(Locale locale) {
		return TextUtils.getLayoutDirectionFromLocale(locale);
	}
}
