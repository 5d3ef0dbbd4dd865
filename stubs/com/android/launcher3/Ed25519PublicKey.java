// Stands in for Tink's Ed25519PublicKey proto: version and key bytes.
package com.android.launcher3;

public final class Ed25519PublicKey extends GeneratedMessageLite<Ed25519PublicKey, Ed25519PublicKey.Builder> {
    public static final Ed25519PublicKey DEFAULT_INSTANCE;

    public int version_;
    public ByteString keyValue_ = ByteString.EMPTY;

    static {
        DEFAULT_INSTANCE = new Ed25519PublicKey();
        defaultInstanceMap.put(Ed25519PublicKey.class, DEFAULT_INSTANCE);
    }

    /** Builds a Ed25519PublicKey. */
    public static final class Builder extends GeneratedMessageLite.Builder<Ed25519PublicKey, Builder> {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
