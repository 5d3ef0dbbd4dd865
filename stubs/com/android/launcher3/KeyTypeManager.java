// Stands in for Tink's KeyTypeManager: a key type's checks, parser, key factory and primitive factories.
package com.android.launcher3;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

public abstract class KeyTypeManager<K extends MessageLite> {
    /** Makes the primitive of one class from a key. */
    public abstract static class PrimitiveFactory<P, K> {
        public final Class<P> primitiveClass;

        public PrimitiveFactory(Class<P> primitiveClass) {
            this.primitiveClass = primitiveClass;
        }

        public abstract P getPrimitive(K key) throws GeneralSecurityException;
    }

    /** Checks, parses and turns key formats into new keys. */
    public abstract static class KeyFactory<F extends MessageLite, K> {
        public final Class<F> keyFormatClass;

        public KeyFactory(Class<F> keyFormatClass) {
            this.keyFormatClass = keyFormatClass;
        }

        public abstract void validateKeyFormat(F format) throws GeneralSecurityException;

        public abstract F parseKeyFormat(ByteString bytes) throws GeneralSecurityException;

        public abstract K createKey(F format) throws GeneralSecurityException;
    }

    public final Class<K> keyClass;
    public final Class<?> publicKeyClass;
    public final Map<Class<?>, PrimitiveFactory<?, K>> factories = new HashMap<>();

    @SafeVarargs
    public KeyTypeManager(Class<K> keyClass, PrimitiveFactory<?, K>... factories) {
        this(keyClass, null, factories);
    }

    /** A private key type; publicKeyClass is the type of its public key. */
    @SafeVarargs
    public KeyTypeManager(Class<K> keyClass, Class<?> publicKeyClass, PrimitiveFactory<?, K>... factories) {
        this.keyClass = keyClass;
        this.publicKeyClass = publicKeyClass;
        for (PrimitiveFactory<?, K> factory : factories) {
            if (this.factories.put(factory.primitiveClass, factory) != null) {
                throw new IllegalArgumentException("Two factories for " + factory.primitiveClass.getName());
            }
        }
    }

    public abstract String getKeyType();

    public abstract KeyData.KeyMaterialType keyMaterialType();

    public abstract void validateKey(K key) throws GeneralSecurityException;

    public abstract K parseKey(ByteString bytes) throws GeneralSecurityException;

    public KeyFactory<?, K> keyFactory() {
        throw new UnsupportedOperationException("Creating keys is not supported.");
    }

    /** Checks the key, then makes the primitive of the given class from it. */
    public final <P> P getPrimitive(K key, Class<P> primitiveClass) throws GeneralSecurityException {
        PrimitiveFactory<?, K> factory = factories.get(primitiveClass);
        if (factory == null) {
            throw new IllegalArgumentException("Requested primitive class " + primitiveClass.getName() + " not supported.");
        }
        validateKey(key);
        return primitiveClass.cast(factory.getPrimitive(key));
    }
}
