// Stands in for the Firebase JSON encoders' boolean encoder.
package com.android.launcher3;

public final class BooleanEncoders {
    public static final ValueEncoder<Boolean> BOOLEAN_ENCODER = (value, writer) -> EncoderRegistry.encodeBoolean(value, (ValueWriter) writer);
}
