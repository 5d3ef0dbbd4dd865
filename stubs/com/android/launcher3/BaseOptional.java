// Stands in for Guava's Optional: a value that may be present.
package com.android.launcher3;

public abstract class BaseOptional<T> {
    public abstract boolean isPresent();

    public abstract T get();
}
