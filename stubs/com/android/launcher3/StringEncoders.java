// Stands in for the Firebase JSON encoders' string encoder.
package com.android.launcher3;

public final class StringEncoders {
    public static final ValueEncoder<String> STRING_ENCODER = (value, writer) -> EncoderRegistry.encodeString(value, (ValueWriter) writer);
}
