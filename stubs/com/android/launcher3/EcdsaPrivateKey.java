// Stands in for Tink's EcdsaPrivateKey proto: version, public key and key bytes.
package com.android.launcher3;

public final class EcdsaPrivateKey extends GeneratedMessageLite<EcdsaPrivateKey, EcdsaPrivateKey.Builder> {
    public static final EcdsaPrivateKey DEFAULT_INSTANCE;

    public int version_;
    public EcdsaPublicKey publicKey_;
    public ByteString keyValue_ = ByteString.EMPTY;

    static {
        DEFAULT_INSTANCE = new EcdsaPrivateKey();
        defaultInstanceMap.put(EcdsaPrivateKey.class, DEFAULT_INSTANCE);
    }

    public EcdsaPublicKey getPublicKey() {
        return publicKey_ == null ? EcdsaPublicKey.DEFAULT_INSTANCE : publicKey_;
    }

    public static void setPublicKey(EcdsaPrivateKey message, EcdsaPublicKey value) {
        value.getClass();
        message.publicKey_ = value;
    }

    public static void setKeyValue(EcdsaPrivateKey message, ByteString value) {
        value.getClass();
        message.keyValue_ = value;
    }

    /** Builds a EcdsaPrivateKey. */
    public static final class Builder extends GeneratedMessageLite.Builder<EcdsaPrivateKey, Builder> {
        /**
         * This builder adds no setters, unlike Tink's, which has setVersion, setPublicKey and
         * setKeyValue.
         */
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
