/*
 * Manages RSA-SSA-PSS public keys for a key-type registry. It parses serialized key data, checks
 * the version, modulus size and parameters, and builds a signature verifier from a key. The
 * factory given to the superclass turns modulus n and exponent e into a Java RSAPublicKey. It
 * pairs that key with the signature hash, the MGF1 hash and the salt length from the key's
 * parameters.
 */
package com.android.launcher3;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;

public class RsaSsaPssPublicKeyManager extends KeyTypeManager {
    public RsaSsaPssPublicKeyManager() {
        super(RsaPssPublicKeyData.class, new KeyTypeManager.PrimitiveFactory(SignatureVerifier.class) {
            @Override
            public Object getPrimitive(Object keyObject) throws GeneralSecurityException {
                RsaPssPublicKeyData keyProto = (RsaPssPublicKeyData) keyObject;
                java.security.KeyFactory keyFactory = CryptoEngineFactory.KEY_FACTORY.getInstance("RSA");
                // Both byte arrays are read as unsigned big-endian numbers (signum 1), so a
                // leading byte of 0x80 or above still gives a positive value.
                RSAPublicKey generatePublic = (RSAPublicKey) keyFactory.generatePublic(new RSAPublicKeySpec(new BigInteger(1, keyProto.n_.toByteArray()), new BigInteger(1, keyProto.e_.toByteArray())));
                RsaPssParams params = keyProto.getParams();
                return new RsaPssSignatureVerifier(generatePublic, FlagHelper.toHashType(params.getSigHash()), FlagHelper.toHashType(params.getMgf1Hash()), params.saltLength_);
            }
        });
    }

    @Override
    public MessageLite parseKey(ByteString shapeProto) {
        ExtensionRegistryLite registry = ExtensionRegistryLite.getEmptyRegistry();
        return (RsaPssPublicKeyData) GeneratedMessageLite.parseFrom(RsaPssPublicKeyData.DEFAULT_INSTANCE, shapeProto, registry);
    }

    @Override
    public KeyData.KeyMaterialType keyMaterialType() {
        return KeyData.KeyMaterialType.ASYMMETRIC_PUBLIC;
    }

    @Override
    public void validateKey(MessageLite publicKeyProto) throws GeneralSecurityException {
        RsaPssPublicKeyData rsaSsaPssPublicKey = (RsaPssPublicKeyData) publicKeyProto;
        Validators.validateVersion(rsaSsaPssPublicKey.version_, 0);
        // Only the modulus bit length is checked here; for example, a 256-byte modulus whose top
        // bit is set has a bitLength of 2048.
        Validators.validateRsaModulusSize(new BigInteger(1, rsaSsaPssPublicKey.n_.toByteArray()).bitLength());
        FlagHelper.validateParams(rsaSsaPssPublicKey.getParams());
    }

    @Override
    public String getKeyType() {
        return "type.googleapis.com/google.crypto.tink.RsaSsaPssPublicKey";
    }
}
