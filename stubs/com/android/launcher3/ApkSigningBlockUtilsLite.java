// Stands in for Tink's Ed25519 verifier: checks and keeps the 32-byte public key.
package com.android.launcher3;

public final class ApkSigningBlockUtilsLite implements KeyFormat {
    public final byte[] publicKey;

    public ApkSigningBlockUtilsLite(byte[] publicKey) {
        if (publicKey.length != 32) {
            throw new IllegalArgumentException("Given public key's length is not 32.");
        }
        this.publicKey = publicKey.clone();
    }
}
