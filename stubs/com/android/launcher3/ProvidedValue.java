// Stands in for the shared value that a Dagger-generated provider hands out.
package com.android.launcher3;

public final class ProvidedValue {
    public static final ProvidedValue INSTANCE = new ProvidedValue();
}
