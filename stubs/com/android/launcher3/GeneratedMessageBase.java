// Stands in for the older protobuf-lite message base whose generated messages dispatch on an operation number.
package com.android.launcher3;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class GeneratedMessageBase<M extends GeneratedMessageBase<M, B>, B extends GeneratedMessageBase.Builder<M, B>>
        implements MessageLite {
    public static final Map<Class<?>, GeneratedMessageBase<?, ?>> defaultInstanceMap = new ConcurrentHashMap<>();

    /**
     * Operation 1 makes a new instance, 2 a builder, 3 the message info, 4 gives the default
     * instance, 5 the parser, 6 whether it is initialized (as a byte), 7 stores that answer.
     */
    public abstract Object dispatchOperation(int operation, Object arg0, Object arg1);

    /** Maps an operation number (from 1) to the case the generated switch handles. */
    public static final class MethodToInvoke {
        public static final int[] OPERATIONS = {1, 2, 3, 4, 5, 6, 7};
    }

    @SuppressWarnings("rawtypes")
    public static <T extends GeneratedMessageBase> T getDefaultInstance(Class<T> clazz) {
        GeneratedMessageBase<?, ?> instance = defaultInstanceMap.get(clazz);
        if (instance == null) {
            try {
                Class.forName(clazz.getName(), true, clazz.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            instance = defaultInstanceMap.get(clazz);
        }
        if (instance == null) {
            throw new IllegalStateException("No default instance for " + clazz.getName());
        }
        return clazz.cast(instance);
    }

    public MessageLite getState() {
        return (MessageLite) dispatchOperation(4, null, null);
    }

    public boolean isActive() {
        return ((Byte) dispatchOperation(6, null, null)) == 1;
    }

    /** Builds a message on a private instance. */
    public static class Builder<M extends GeneratedMessageBase<M, B>, B extends Builder<M, B>> implements ActivityStateProvider {
        public final M defaultInstance;
        public M instance;

        @SuppressWarnings("unchecked")
        public Builder(M defaultInstance) {
            this.defaultInstance = defaultInstance;
            this.instance = (M) defaultInstance.dispatchOperation(1, null, null);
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
    public static class DefaultInstanceParser<T extends GeneratedMessageBase<T, ?>> implements Parser<T> {
        public final T defaultInstance;

        public DefaultInstanceParser(T defaultInstance) {
            this.defaultInstance = defaultInstance;
        }
    }
}
