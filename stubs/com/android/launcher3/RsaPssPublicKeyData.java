// Stands in for Tink's RsaSsaPssPublicKey proto: version, params, modulus and exponent.
package com.android.launcher3;

public final class RsaPssPublicKeyData extends GeneratedMessageLite<RsaPssPublicKeyData, RsaPssPublicKeyData.Builder> {
    public static final RsaPssPublicKeyData DEFAULT_INSTANCE;

    public int version_;
    public RsaPssParams params_;
    public ByteString n_ = ByteString.EMPTY;
    public ByteString e_ = ByteString.EMPTY;

    static {
        DEFAULT_INSTANCE = new RsaPssPublicKeyData();
        defaultInstanceMap.put(RsaPssPublicKeyData.class, DEFAULT_INSTANCE);
    }

    public RsaPssParams getParams() {
        return params_ == null ? RsaPssParams.DEFAULT_INSTANCE : params_;
    }

    /** Builds a RsaPssPublicKeyData. */
    public static final class Builder extends GeneratedMessageLite.Builder<RsaPssPublicKeyData, Builder> {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
