// Stands in for Tink's AesEaxParams proto: the IV size.
package com.android.launcher3;

public final class AesEaxParamsProto extends GeneratedMessageLite<AesEaxParamsProto, AesEaxParamsProto.Builder> {
    public static final AesEaxParamsProto DEFAULT_INSTANCE;

    public int ivSize_;

    static {
        DEFAULT_INSTANCE = new AesEaxParamsProto();
        defaultInstanceMap.put(AesEaxParamsProto.class, DEFAULT_INSTANCE);
    }

    /** Builds a AesEaxParamsProto. */
    public static final class Builder extends GeneratedMessageLite.Builder<AesEaxParamsProto, Builder> {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
