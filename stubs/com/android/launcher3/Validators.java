// Stands in for Tink's Validators: key version, AES key size and RSA modulus size checks.
package com.android.launcher3;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;

public final class Validators {
    public static void validateVersion(int candidate, int maxExpected) throws GeneralSecurityException {
        if (candidate < 0 || candidate > maxExpected) {
            throw new GeneralSecurityException("key has version " + candidate + "; only keys with version in range [0.." + maxExpected + "] are supported");
        }
    }

    public static void validateAesKeySize(int sizeInBytes) throws InvalidAlgorithmParameterException {
        if (sizeInBytes != 16 && sizeInBytes != 32) {
            throw new InvalidAlgorithmParameterException("invalid key size " + sizeInBytes + "; only 128-bit and 256-bit AES keys are supported");
        }
    }

    public static void validateRsaModulusSize(int modulusSize) throws GeneralSecurityException {
        if (modulusSize < 2048) {
            throw new GeneralSecurityException("Modulus size is " + modulusSize + "; only modulus size >= 2048-bit is supported");
        }
    }
}
