// Stands in for Tink's AesEaxKeyFormat proto: params and key size.
package com.android.launcher3;

public final class AesEaxKeyFormatProto extends GeneratedMessageLite<AesEaxKeyFormatProto, AesEaxKeyFormatProto.Builder> {
    public static final AesEaxKeyFormatProto DEFAULT_INSTANCE;

    public AesEaxParamsProto params_;
    public int keySize_;

    static {
        DEFAULT_INSTANCE = new AesEaxKeyFormatProto();
        defaultInstanceMap.put(AesEaxKeyFormatProto.class, DEFAULT_INSTANCE);
    }

    public AesEaxParamsProto getParams() {
        return params_ == null ? AesEaxParamsProto.DEFAULT_INSTANCE : params_;
    }

    /** Builds a AesEaxKeyFormatProto. */
    public static final class Builder extends GeneratedMessageLite.Builder<AesEaxKeyFormatProto, Builder> {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
