// Stands in for Tink's RSA-SSA-PSS verifier: the public key, hashes and salt length it verifies with.
package com.android.launcher3;

import java.security.interfaces.RSAPublicKey;

public final class RsaPssSignatureVerifier implements SignatureVerifier {
    public final RSAPublicKey publicKey;
    public final String sigHash;
    public final String mgf1Hash;
    public final int saltLength;

    /**
     * Nothing is checked; Tink validates key, hash.
     */
    public RsaPssSignatureVerifier(RSAPublicKey publicKey, String sigHash, String mgf1Hash, int saltLength) {
        this.publicKey = publicKey;
        this.sigHash = sigHash;
        this.mgf1Hash = mgf1Hash;
        this.saltLength = saltLength;
    }
}
