// Stands in for Tink's EcdsaParams proto: hash, curve and signature encoding.
package com.android.launcher3;

public final class EcdsaParams extends GeneratedMessageLite<EcdsaParams, EcdsaParams.Builder> {
    public static final EcdsaParams DEFAULT_INSTANCE;

    public int hashType_;
    public int curve_;
    public int encoding_;

    static {
        DEFAULT_INSTANCE = new EcdsaParams();
        defaultInstanceMap.put(EcdsaParams.class, DEFAULT_INSTANCE);
    }

    /**
     * This gives the raw number, while Tink's getter turns it into a HashType enum, UNRECOGNIZED
     * for an unknown number.
     */
    public int getHashType() {
        return hashType_;
    }

    public int getCurve() {
        return curve_;
    }

    public int getEncoding() {
        return encoding_;
    }

    /** Builds a EcdsaParams. */
    public static final class Builder extends GeneratedMessageLite.Builder<EcdsaParams, Builder> {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
