// Stands in for Phenotype's supplier of a flag value.
package com.android.launcher3;

public interface Flag<T> {
}
