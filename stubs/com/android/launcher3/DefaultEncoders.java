// Stands in for the Firebase JSON encoders' fallback: any type without an encoder fails.
package com.android.launcher3;

public final class DefaultEncoders {
    public static final ObjectEncoder<Object> OBJECT_ENCODER = (value, context) -> EncoderRegistry.throwNoEncoder(value);
}
