// Stands in for the Phenotype flag-value source interface.
package com.android.launcher3;

public interface ValueLookup {
    Object getValue(String key);
}
