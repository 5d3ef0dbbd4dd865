/*
 * Describes the Ed25519 public-key type to the generic key manager. It parses serialized key
 * messages, checks their version and key length, and builds an ApkSigningBlockUtilsLite primitive
 * from the raw key bytes.
 */
package com.android.launcher3;

import java.security.GeneralSecurityException;

public class Ed25519PublicKeyManager extends KeyTypeManager
{
    public Ed25519PublicKeyManager() {
        super(Ed25519PublicKey.class, new KeyTypeManager.PrimitiveFactory(KeyFormat.class) {
            @Override
            public Object getPrimitive(final Object key) {
                final Ed25519PublicKey ed25519PublicKey = (Ed25519PublicKey) key;
                // The primitive receives only the raw key bytes, so the version field is not
                // carried into it.
                return new ApkSigningBlockUtilsLite(ed25519PublicKey.keyValue_.toByteArray());
            }
        });
    }
    
    @Override
    public MessageLite parseKey(final ByteString byteString) {
        final ExtensionRegistryLite registry = ExtensionRegistryLite.getEmptyRegistry();
        // Parsing uses an empty extension registry, so no extension fields are resolved.
        return (Ed25519PublicKey) GeneratedMessageLite.parseFrom(Ed25519PublicKey.DEFAULT_INSTANCE, byteString, registry);
    }
    
    @Override
    public KeyData.KeyMaterialType keyMaterialType() {
        return KeyData.KeyMaterialType.ASYMMETRIC_PUBLIC;
    }
    
    @Override
    public void validateKey(final MessageLite key) throws GeneralSecurityException {
        // Any message that is not an Ed25519PublicKey fails this cast before it is validated.
        validateKey((Ed25519PublicKey) key);
    }
    
    @Override
    public String getKeyType() {
        return "type.googleapis.com/google.crypto.tink.Ed25519PublicKey";
    }
    
    public void validateKey(final Ed25519PublicKey ed25519PublicKey) throws GeneralSecurityException {
        Validators.validateVersion(ed25519PublicKey.version_, 0);
        // Ed25519 public keys are exactly 32 bytes, so a 31-byte or 33-byte value is rejected
        // here.
        if (ed25519PublicKey.keyValue_.size() != 32) {
            throw new GeneralSecurityException("invalid Ed25519 public key: incorrect key length");
        }
    }
}
