// Stands in for Tink's AesEaxKey proto: version, params and key bytes.
package com.android.launcher3;

public final class AesEaxKeyProto extends GeneratedMessageLite<AesEaxKeyProto, AesEaxKeyProto.Builder> {
    public static final AesEaxKeyProto DEFAULT_INSTANCE;

    public int version_;
    public AesEaxParamsProto params_;
    public ByteString keyValue_ = ByteString.EMPTY;

    static {
        DEFAULT_INSTANCE = new AesEaxKeyProto();
        defaultInstanceMap.put(AesEaxKeyProto.class, DEFAULT_INSTANCE);
    }

    public AesEaxParamsProto getParams() {
        return params_ == null ? AesEaxParamsProto.DEFAULT_INSTANCE : params_;
    }

    public static void setParams(AesEaxKeyProto message, AesEaxParamsProto value) {
        value.getClass();
        message.params_ = value;
    }

    public static void setKeyValue(AesEaxKeyProto message, ByteString value) {
        value.getClass();
        message.keyValue_ = value;
    }

    /** Builds a AesEaxKeyProto. */
    public static final class Builder extends GeneratedMessageLite.Builder<AesEaxKeyProto, Builder> {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
