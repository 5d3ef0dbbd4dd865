/*
 * Exposes one eagerly created instance through INSTANCE; the class holds no other state.
 */
package com.android.launcher3;

public final class SharedInstance {
    public static final SharedInstance INSTANCE = new SharedInstance();
}
