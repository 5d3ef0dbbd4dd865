// Stands in for Tink's EcdsaPublicKey proto: version, params and the point.
package com.android.launcher3;

public final class EcdsaPublicKey extends GeneratedMessageLite<EcdsaPublicKey, EcdsaPublicKey.Builder> {
    public static final EcdsaPublicKey DEFAULT_INSTANCE;

    public int version_;
    public EcdsaParams params_;
    public ByteString x_ = ByteString.EMPTY;
    public ByteString y_ = ByteString.EMPTY;

    static {
        DEFAULT_INSTANCE = new EcdsaPublicKey();
        defaultInstanceMap.put(EcdsaPublicKey.class, DEFAULT_INSTANCE);
    }

    public EcdsaParams getParams() {
        return params_ == null ? EcdsaParams.DEFAULT_INSTANCE : params_;
    }

    public static void setParams(EcdsaPublicKey message, EcdsaParams value) {
        value.getClass();
        message.params_ = value;
    }

    public static void setX(EcdsaPublicKey message, ByteString value) {
        value.getClass();
        message.x_ = value;
    }

    public static void setY(EcdsaPublicKey message, ByteString value) {
        value.getClass();
        message.y_ = value;
    }

    /** Builds a EcdsaPublicKey. */
    public static final class Builder extends GeneratedMessageLite.Builder<EcdsaPublicKey, Builder> {
        /**
         * Unlike Tink's builder, which has setVersion, setParams, setX and setY, this one adds no
         * setters.
         */
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
