/*
 * Weak reference to a Throwable that compares by referent identity, so it can key hash-based
 * collections. The identity hash is saved at construction, so hashCode stays fixed after the
 * referent is collected.
 */
package com.android.launcher3;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class ThrowableWeakReference extends WeakReference<Throwable> {
    public final int identityHash;

    public ThrowableWeakReference(Throwable obj, ReferenceQueue<Throwable> queue) {
        super(obj, queue);
        // The null check has to follow super(), because the super call must come first.
        if (obj == null) {
            throw new NullPointerException("The referent cannot be null");
        }
        this.identityHash = System.identityHashCode(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null || obj.getClass() != ThrowableWeakReference.class) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        ThrowableWeakReference other = (ThrowableWeakReference) obj;
        // References are equal when their saved hashes match and both currently return the same
        // referent.
        if (this.identityHash != other.identityHash || get() != other.get()) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.identityHash;
    }
}
