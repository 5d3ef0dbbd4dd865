// Stands in for the Phenotype flag factory: the flag namespace that flags are defined in.
package com.android.launcher3;

public final class FlagFactory {
    public final String namespace;

    public FlagFactory(String namespace) {
        this.namespace = namespace;
    }
}
