// Stands in for Tink's ChaCha20 AEAD base: checks the 256-bit key and makes ChaCha20 instances.
package com.android.launcher3;

import java.security.InvalidKeyException;

public abstract class KeyedPrimitiveFactoryBase {
    public final byte[] key;

    public KeyedPrimitiveFactoryBase(byte[] key) throws InvalidKeyException {
        if (key.length != 32) {
            throw new InvalidKeyException("The key length in bytes must be 32.");
        }
        this.key = key.clone();
    }

    public abstract ChaCha20Base createPrimitive(byte[] key, int initialCounter) throws InvalidKeyException;
}
