// Stands in for Tink's EcdsaKeyFormat proto: the params of a new key.
package com.android.launcher3;

public final class EcdsaKeyFormat extends GeneratedMessageLite<EcdsaKeyFormat, EcdsaKeyFormat.Builder> {
    public static final EcdsaKeyFormat DEFAULT_INSTANCE;

    public EcdsaParams params_;

    static {
        DEFAULT_INSTANCE = new EcdsaKeyFormat();
        defaultInstanceMap.put(EcdsaKeyFormat.class, DEFAULT_INSTANCE);
    }

    /** Builds a EcdsaKeyFormat. */
    public static final class Builder extends GeneratedMessageLite.Builder<EcdsaKeyFormat, Builder> {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
