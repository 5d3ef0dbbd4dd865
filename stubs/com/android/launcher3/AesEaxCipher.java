// Stands in for Tink's AES-EAX AEAD: checks and keeps the AES key and the IV size.
package com.android.launcher3;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

import javax.crypto.spec.SecretKeySpec;

/**
 * Only checks and stores the key and IV size; Tink's AES-EAX also encrypts and decrypts.
 */
public final class AesEaxCipher implements AeadPrimitive {
    public final SecretKeySpec key;
    public final int ivSizeInBytes;

    public AesEaxCipher(byte[] key, int ivSizeInBytes) throws InvalidKeyException, InvalidAlgorithmParameterException {
        if (key.length != 16 && key.length != 32) {
            throw new InvalidKeyException("invalid key size " + key.length);
        }
        if (ivSizeInBytes != 12 && ivSizeInBytes != 16) {
            throw new InvalidAlgorithmParameterException("IV size should be either 12 or 16 bytes");
        }
        this.key = new SecretKeySpec(key, "AES");
        this.ivSizeInBytes = ivSizeInBytes;
    }
}
