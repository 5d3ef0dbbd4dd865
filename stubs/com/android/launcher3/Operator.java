// Stands in for the operator type (unidentified library) that BoundOperatorWrapper binds to a registry.
package com.android.launcher3;

public interface Operator {
    /** Registers delegate with registry and returns it. */
    static Operator bind(Operator delegate, ConverterRegistry registry) {
        registry.operators.add(delegate);
        return delegate;
    }

    interface Factory {
        Operator apply(ConverterRegistry registry);
    }
}
