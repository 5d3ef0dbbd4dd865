/*
 * Wraps one fixed value as a Provider, so get always returns the object given at construction.
 * Equality, hash code and string form all come from that value alone.
 */
package com.android.launcher3;

import java.io.Serializable;
import java.util.Arrays;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;
import com.google.android.gms.common.internal.Objects;

public final class CachingProvider<T> implements Provider<T>, Serializable {

    @NullableDecl
    public final T instance;

    public CachingProvider(@NullableDecl T instance) { this.instance = instance; }

    @Override
    public boolean equals(@NullableDecl Object obj) {
        if (obj instanceof CachingProvider) {
            CachingProvider<?> other = (CachingProvider<?>) obj;
            return Objects.equal(instance, other.instance);
        }
        return false;
    }

    @Override
    public T get() {
        return instance;
    }

    @Override
    public int hashCode() {
        Object[] values = new Object[1];
        values[0] = instance;
        // Hashing a one-element array gives 31 plus the value's hash, or exactly 31 for null.
        return Arrays.hashCode(values);
    }

    @Override
    public String toString() {
        String instanceText = String.valueOf(instance);
        // The 22 extra characters are the 21-character prefix plus the closing parenthesis.
        return new StringBuilder(instanceText.length() + 22).append("Suppliers.ofInstance(").append(instanceText).append(")").toString();
    }
}
