// Stands in for the small Suppliers/Preconditions helpers of the shaded Guava in the measurement SDK.
package com.android.launcher3;

public final class Lazies {
    /** A provider that asks the delegate once and then keeps its answer. */
    public static <T> Provider<T> memoize(final Provider<T> delegate) {
        return new Provider<T>() {
            private volatile boolean done;
            private T value;

            @Override
            public T get() {
                if (!done) {
                    synchronized (this) {
                        if (!done) {
                            value = delegate.get();
                            done = true;
                        }
                    }
                }
                return value;
            }
        };
    }

    public static <T> Provider<T> lazy(Provider<T> delegate) {
        return memoize(delegate);
    }

    public static void register(Object component) {
        if (component == null) {
            throw new NullPointerException();
        }
    }

    /**
     * Unlike Guava, a negative size throws no IllegalArgumentException here.
     */
    public static int checkIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index (" + index + ") must be less than size (" + size + ")");
        }
        return index;
    }
}
