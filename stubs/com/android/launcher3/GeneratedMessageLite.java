// Stands in for protobuf-lite's generated-message base: reads and writes the fields that the message info names, by reflection.
package com.android.launcher3;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Unlike protobuf-lite, whose generated messages describe their fields in a schema, everything
 * here comes from reflection: the message info lists field names, fields() resolves them, and
 * toByteArray and mergeFrom walk that array to write and read the wire format.
 */
public abstract class GeneratedMessageLite<M extends GeneratedMessageLite<M, B>, B extends GeneratedMessageLite.Builder<M, B>>
        implements MessageLite {
    public static final Map<Class<?>, GeneratedMessageLite<?, ?>> defaultInstanceMap = new ConcurrentHashMap<>();

    /** The serialized size once computed, else -1. */
    public int cachedSize = -1;

    /** The operations of dynamicMethod, in the order that generated messages switch on. */
    public enum MethodToInvoke {
        GET_MEMOIZED_IS_INITIALIZED,
        SET_MEMOIZED_IS_INITIALIZED,
        BUILD_MESSAGE_INFO,
        NEW_MUTABLE_INSTANCE,
        NEW_BUILDER,
        GET_DEFAULT_INSTANCE,
        GET_PARSER
    }

    /** Generated messages override this; the default answers by reflection over the class. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case BUILD_MESSAGE_INFO: {
                // Generated protobuf code encodes field numbers and types in the info string; this
                // stub leaves that string empty and numbers the fields 1, 2, 3 by where each
                // non-static name ending in an underscore falls in this list.
                List<String> names = new ArrayList<>();
                for (Field field : getClass().getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers()) && field.getName().endsWith("_")) {
                        names.add(field.getName());
                    }
                }
                return new RawMessageInfo(defaultInstanceFor(getClass()), "", names.toArray());
            }
            case NEW_MUTABLE_INSTANCE:
                return instantiate(getClass());
            case NEW_BUILDER:
                for (Class<?> nested : getClass().getDeclaredClasses()) {
                    if (Builder.class.isAssignableFrom(nested)) {
                        return instantiate(nested);
                    }
                }
                throw new UnsupportedOperationException(getClass().getName() + " has no builder");
            case GET_DEFAULT_INSTANCE:
                return defaultInstanceFor(getClass());
            case GET_PARSER:
                return new DefaultInstanceBasedParser(defaultInstanceFor(getClass()));
            default:
                throw new UnsupportedOperationException();
        }
    }

    @SuppressWarnings("unchecked")
    public final B createBuilder() {
        return (B) dynamicMethod(MethodToInvoke.NEW_BUILDER, null, null);
    }

    public final B newBuilderForType() {
        return createBuilder();
    }

    /** The default instance, as MessageLiteOrBuilder names it. */
    public MessageLite getState() {
        return (MessageLite) dynamicMethod(MethodToInvoke.GET_DEFAULT_INSTANCE, null, null);
    }

    /** Whether required fields are set; these messages have none. */
    public boolean isActive() {
        return ((Byte) dynamicMethod(MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED, null, null)) == 1;
    }

    /**
     * Gives null when loading the class registers no default instance, where protobuf falls back
     * to allocating an instance for its default and throws if that yields none.
     */
    public static GeneratedMessageLite<?, ?> defaultInstanceFor(Class<?> clazz) {
        GeneratedMessageLite<?, ?> instance = defaultInstanceMap.get(clazz);
        if (instance == null) {
            try {
                Class.forName(clazz.getName(), true, clazz.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            instance = defaultInstanceMap.get(clazz);
        }
        return instance;
    }

    public static Object instantiate(Class<?> clazz) {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The message's fields in field-number order: field n is entry n - 1. */
    public final Field[] fields() {
        RawMessageInfo info = (RawMessageInfo) dynamicMethod(MethodToInvoke.BUILD_MESSAGE_INFO, null, null);
        Field[] fields = new Field[info.objects.length];
        for (int i = 0; i < fields.length; i++) {
            try {
                fields[i] = getClass().getDeclaredField((String) info.objects[i]);
                fields[i].setAccessible(true);
            } catch (NoSuchFieldException e) {
                throw new IllegalStateException(e);
            }
        }
        return fields;
    }

    public final byte[] toByteArray() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Field[] fields = fields();
        try {
            for (int i = 0; i < fields.length; i++) {
                writeField(out, i + 1, fields[i].get(this));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static void writeField(ByteArrayOutputStream out, int number, Object value) {
        if (value == null) {
            return;
        }
        // Only ints, longs, booleans, strings, byte strings and nested messages can be written;
        // any other value, such as a list, float or double, throws below, while protobuf writes
        // every field type.
        if (value instanceof Integer || value instanceof Long || value instanceof Boolean) {
            long v = value instanceof Boolean ? (((Boolean) value) ? 1 : 0) : ((Number) value).longValue();
            if (v != 0) {
                writeVarint(out, number << 3);
                writeVarint(out, v);
            }
            return;
        }
        byte[] bytes;
        if (value instanceof ByteString) {
            bytes = ((ByteString) value).data;
        } else if (value instanceof String) {
            bytes = ((String) value).getBytes(StandardCharsets.UTF_8);
        } else if (value instanceof GeneratedMessageLite) {
            bytes = ((GeneratedMessageLite<?, ?>) value).toByteArray();
        } else {
            throw new UnsupportedOperationException("Cannot serialize " + value.getClass().getName());
        }
        if (bytes.length == 0 && !(value instanceof GeneratedMessageLite)) {
            return;
        }
        writeVarint(out, (number << 3) | 2);
        writeVarint(out, bytes.length);
        out.write(bytes, 0, bytes.length);
    }

    private static void writeVarint(ByteArrayOutputStream out, long value) {
        while ((value & ~0x7FL) != 0) {
            out.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }

    /** Parses the bytes into a new instance of the default instance's type. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static <T extends GeneratedMessageLite> T parseFrom(T defaultInstance, ByteString bytes, ExtensionRegistryLite registry) {
        // The registry is ignored, so no extension is ever parsed.
        T message = (T) defaultInstance.dynamicMethod(MethodToInvoke.NEW_MUTABLE_INSTANCE, null, null);
        message.mergeFrom(bytes.data);
        return message;
    }

    /**
     * Unlike protobuf, unknown field numbers and values whose wire type doesn't fit the field are
     * dropped rather than kept as unknown fields, fixed32 and fixed64 values are always skipped, a
     * nested message that appears twice replaces the first instead of merging with it, and bad
     * input throws IllegalArgumentException rather than InvalidProtocolBufferException.
     */
    public final void mergeFrom(byte[] data) {
        Field[] fields = fields();
        int[] position = {0};
        try {
            while (position[0] < data.length) {
                long tag = readVarint(data, position);
                int number = (int) (tag >>> 3);
                int wireType = (int) (tag & 7);
                Field field = number >= 1 && number <= fields.length ? fields[number - 1] : null;
                if (wireType == 0) {
                    long value = readVarint(data, position);
                    if (field != null) {
                        Class<?> type = field.getType();
                        if (type == int.class) {
                            field.setInt(this, (int) value);
                        } else if (type == long.class) {
                            field.setLong(this, value);
                        } else if (type == boolean.class) {
                            field.setBoolean(this, value != 0);
                        }
                    }
                } else if (wireType == 2) {
                    int length = (int) readVarint(data, position);
                    if (length < 0 || position[0] + length > data.length) {
                        throw new IllegalArgumentException("Truncated message");
                    }
                    byte[] bytes = java.util.Arrays.copyOfRange(data, position[0], position[0] + length);
                    position[0] += length;
                    if (field != null) {
                        Class<?> type = field.getType();
                        if (type == ByteString.class) {
                            field.set(this, ByteString.copyFrom(bytes));
                        } else if (type == String.class) {
                            field.set(this, new String(bytes, StandardCharsets.UTF_8));
                        } else if (GeneratedMessageLite.class.isAssignableFrom(type)) {
                            GeneratedMessageLite<?, ?> nested = (GeneratedMessageLite<?, ?>) instantiate(type);
                            nested.mergeFrom(bytes);
                            field.set(this, nested);
                        }
                    }
                } else if (wireType == 1 || wireType == 5) {
                    position[0] += wireType == 1 ? 8 : 4;
                } else {
                    throw new IllegalArgumentException("Unsupported wire type " + wireType);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (position[0] != data.length) {
            throw new IllegalArgumentException("Truncated message");
        }
    }

    private static long readVarint(byte[] data, int[] position) {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            if (position[0] >= data.length) {
                throw new IllegalArgumentException("Truncated message");
            }
            byte b = data[position[0]++];
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new IllegalArgumentException("Malformed varint");
    }

    /** Builds a message: writes go to a private instance, copied first if it was already built. */
    public static class Builder<M extends GeneratedMessageLite<M, B>, B extends Builder<M, B>> implements ActivityStateProvider {
        public final M defaultInstance;
        public M instance;
        public boolean isBuilt;

        @SuppressWarnings("unchecked")
        public Builder(M defaultInstance) {
            this.defaultInstance = defaultInstance;
            this.instance = (M) defaultInstance.dynamicMethod(MethodToInvoke.NEW_MUTABLE_INSTANCE, null, null);
        }

        @SuppressWarnings("unchecked")
        public final void copyOnWrite() {
            if (isBuilt) {
                M copy = (M) defaultInstance.dynamicMethod(MethodToInvoke.NEW_MUTABLE_INSTANCE, null, null);
                try {
                    for (Field field : instance.getClass().getDeclaredFields()) {
                        if (!Modifier.isStatic(field.getModifiers())) {
                            field.setAccessible(true);
                            field.set(copy, field.get(instance));
                        }
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                instance = copy;
                isBuilt = false;
            }
        }

        public M build() {
            isBuilt = true;
            return instance;
        }

        @Override
        public MessageLite getState() {
            return defaultInstance;
        }

        @Override
        public boolean isActive() {
            return true;
        }
    }

    /** Parses messages of the default instance's type. */
    public static class DefaultInstanceBasedParser<T extends GeneratedMessageLite<T, ?>> implements Parser<T> {
        public final T defaultInstance;

        public DefaultInstanceBasedParser(T defaultInstance) {
            this.defaultInstance = defaultInstance;
        }

        public T parseFrom(ByteString bytes) {
            return GeneratedMessageLite.parseFrom(defaultInstance, bytes, ExtensionRegistryLite.getEmptyRegistry());
        }
    }
}
