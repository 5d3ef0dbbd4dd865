// Stands in for Tink's ECDSA signer: the private key, hash and signature encoding it signs with.
package com.android.launcher3;

import java.security.interfaces.ECPrivateKey;

public final class EcdsaSigner implements PublicKeySign {
    public final ECPrivateKey privateKey;
    public final String hash;
    public final String encoding;

    public EcdsaSigner(ECPrivateKey privateKey, String hash, String encoding) {
        this.privateKey = privateKey;
        this.hash = hash;
        this.encoding = encoding;
    }
}
