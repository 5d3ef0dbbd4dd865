// Stands in for Tink's RsaSsaPssParams proto: hashes and salt length.
package com.android.launcher3;

public final class RsaPssParams extends GeneratedMessageLite<RsaPssParams, RsaPssParams.Builder> {
    public static final RsaPssParams DEFAULT_INSTANCE;

    public int sigHash_;
    public int mgf1Hash_;
    public int saltLength_;

    static {
        DEFAULT_INSTANCE = new RsaPssParams();
        defaultInstanceMap.put(RsaPssParams.class, DEFAULT_INSTANCE);
    }

    /**
     * Gives the raw number here; Tink's proto gives a HashType and keeps the number for
     * getSigHashValue.
     */
    public int getSigHash() {
        return sigHash_;
    }

    public int getMgf1Hash() {
        return mgf1Hash_;
    }

    /** Builds a RsaPssParams. */
    public static final class Builder extends GeneratedMessageLite.Builder<RsaPssParams, Builder> {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
