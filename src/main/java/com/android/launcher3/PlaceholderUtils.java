/*
 * A final class with no members, holding no state or behaviour.
 */
package com.android.launcher3;

public final class PlaceholderUtils {
}
