// Stands in for Tink's signature helpers (curve, hash and encoding names, EC keys, param checks) and Dagger's null check.
package com.android.launcher3;

import java.math.BigInteger;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.ECPrivateKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPrivateKeySpec;

public final class FlagHelper {
    /** Hash types: 1 SHA-256, 2 SHA-384, 3 SHA-512. */
    public static final String[] HASHES = {null, "SHA-256", "SHA-384", "SHA-512"};
    /** Curves: 1 NIST P-256, 2 NIST P-384, 3 NIST P-521. */
    public static final String[] CURVES = {null, "secp256r1", "secp384r1", "secp521r1"};
    /** Signature encodings: 1 DER, 2 IEEE P1363. */
    public static final String[] ENCODINGS = {null, "DER", "IEEE_P1363"};

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    private static String name(String[] names, int value, String what) throws GeneralSecurityException {
        if (value <= 0 || value >= names.length) {
            throw new GeneralSecurityException("unsupported " + what + ": " + value);
        }
        return names[value];
    }

    public static String toHashType(int hashType) throws GeneralSecurityException {
        return name(HASHES, hashType, "hash");
    }

    public static String hashName(int hashType) throws GeneralSecurityException {
        return name(HASHES, hashType, "hash");
    }

    public static String encodingName(int encoding) throws GeneralSecurityException {
        return name(ENCODINGS, encoding, "signature encoding");
    }

    /** The curve's parameters; an unknown curve or a missing EC provider fails unchecked. */
    public static ECParameterSpec curveSpec(int curve) {
        // Takes the curve parameters from the platform's EC provider, where Tink builds the NIST
        // curve specs from constants of its own.
        try {
            AlgorithmParameters parameters = AlgorithmParameters.getInstance("EC");
            parameters.init(new ECGenParameterSpec(name(CURVES, curve, "curve")));
            return parameters.getParameterSpec(ECParameterSpec.class);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static ECPrivateKey ecPrivateKey(ECParameterSpec spec, byte[] value) throws GeneralSecurityException {
        return (ECPrivateKey) KeyFactory.getInstance("EC").generatePrivate(new ECPrivateKeySpec(new BigInteger(1, value), spec));
    }

    public static KeyPair generateKeyPair(ECParameterSpec spec) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(spec);
            return generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Checks only that each number names a known curve, hash and encoding; Tink also rejects a
     * hash that doesn't suit the curve, such as anything but SHA-512 with P-521.
     */
    public static void validateParams(EcdsaParams params) throws GeneralSecurityException {
        name(CURVES, params.getCurve(), "curve");
        name(HASHES, params.getHashType(), "hash");
        name(ENCODINGS, params.getEncoding(), "signature encoding");
    }

    public static void validateParams(RsaPssParams params) throws GeneralSecurityException {
        name(HASHES, params.getSigHash(), "hash");
        if (params.getSigHash() != params.getMgf1Hash()) {
            throw new GeneralSecurityException("MGF1 hash is different from signature hash");
        }
        if (params.saltLength_ < 0) {
            throw new GeneralSecurityException("salt length is negative");
        }
    }
}
