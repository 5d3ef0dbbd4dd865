/*
 * Keyed factory whose base constructor may reject the key with InvalidKeyException. Each
 * createPrimitive call builds a ChaCha20Engine from a key and an integer id.
 */
package com.android.launcher3;

import java.security.InvalidKeyException;

public final class KeyedPrimitiveFactory extends KeyedPrimitiveFactoryBase {

    public KeyedPrimitiveFactory(final byte[] key) throws InvalidKeyException {
        super(key);
    }

    @Override
    public ChaCha20Base createPrimitive(final byte[] key, final int keyId) throws InvalidKeyException {
        return new ChaCha20Engine(key, keyId);
    }
}
