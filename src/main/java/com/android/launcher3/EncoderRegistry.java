/*
 * Holds per-class encoders for turning objects into written values: a map of object encoders, a
 * map of value encoders, a replaceable fallback object encoder and a null-handling flag. The
 * constructor registers value encoders for String, Boolean and Date and removes any object encoder
 * for those same classes, so each of these classes sits in only one map. Strings and booleans go
 * straight to the writer, while dates are written as strings in a fixed UTC pattern.
 */
package com.android.launcher3;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class EncoderRegistry implements Configurator<EncoderRegistry> {
    public static final ObjectEncoder<Object> objectEncoder = DefaultEncoders.OBJECT_ENCODER;
    public static final ValueEncoder<String> stringEncoder = StringEncoders.STRING_ENCODER;
    public static final ValueEncoder<Boolean> booleanEncoder = BooleanEncoders.BOOLEAN_ENCODER;
    public static final DateEncoder dateEncoder = new DateEncoder(null);
    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders = new HashMap<>();
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders = new HashMap<>();
    /**
     * Starts as the shared default object encoder and can be reassigned.
     */
    public ObjectEncoder<Object> fallbackEncoder = objectEncoder;
    public boolean ignoreNullValues = false;

    public EncoderRegistry() {
        this.valueEncoders.put(String.class, stringEncoder);
        this.objectEncoders.remove(String.class);
        this.valueEncoders.put(Boolean.class, booleanEncoder);
        this.objectEncoders.remove(Boolean.class);
        this.valueEncoders.put(Date.class, dateEncoder);
        this.objectEncoders.remove(Date.class);
    }

    public static void encodeBoolean(Boolean obj, ValueWriter writer) throws IOException {
        writer.writeBoolean(obj);
    }

    /**
     * Always throws; the message names the value's canonical class name, so a null argument fails
     * with NullPointerException at getClass instead.
     */
    public static void throwNoEncoder(Object obj) {
        throw new EncodingException(
                new StringBuilder("Couldn't find encoder for type ").append(obj.getClass().getCanonicalName()).toString());
    }

    public static void encodeString(String str, ValueWriter writer) throws IOException {
        writer.writeString(str);
    }

    public static final class DateEncoder implements ValueEncoder {

        public static final DateFormat DATE_FORMAT;
        static {
            // The pattern ends in a literal Z rather than a zone field, so the formatter's zone
            // must be UTC for that suffix to hold; Locale.US fixes the digits and symbols whatever
            // the device locale.
            DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        public DateEncoder(SyntheticMarker synthetic) {
        }

        @Override
        public void encode(Object obj, Object writer) throws IOException {
            ((ValueWriter) writer).writeString(
                    DATE_FORMAT.format((Date) obj));
        }
    }
}
