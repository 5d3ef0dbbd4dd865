/*
 * Supplies the AES-EAX key type: it builds AesEaxCipher primitives from stored key protos, checks
 * keys and key formats, parses serialized protos and creates fresh keys. Keys and formats share
 * one rule set, an AES key size accepted by Validators and an IV size of 12 or 16 bytes, and
 * createKey writes version 0, the value validateKey checks against, so keys made here meet the
 * same rules that validation applies.
 */
package com.android.launcher3;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

/**
 * This key manager generates new {@code AesEaxKey} keys and produces new instances of {@code
 * AesEax}.
 */
public final class AesEaxKeyManager extends KeyTypeManager {
    public AesEaxKeyManager() {
        // Binds the key proto class to a factory that turns a stored key into an AeadPrimitive
        // implementation.
        super(AesEaxKeyProto.class,
            new KeyTypeManager.PrimitiveFactory(AeadPrimitive.class) {
                @Override
                public Object getPrimitive(Object key) throws InvalidAlgorithmParameterException,
                        InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
                    AesEaxKeyProto keyProto = (AesEaxKeyProto) key;
                    // The cipher gets the raw key bytes and the IV size from the key's params, so
                    // the IV length is fixed per key.
                    return new AesEaxCipher(keyProto.keyValue_.toByteArray(),
                        keyProto.getParams().ivSize_);
                }
            });
    }

    @Override
    public String getKeyType() {
        return "type.googleapis.com/google.crypto.tink.AesEaxKey";
    }

    @Override
    public KeyData.KeyMaterialType keyMaterialType() {
        return KeyData.KeyMaterialType.SYMMETRIC;
    }

    @Override
    public void validateKey(MessageLite key) throws GeneralSecurityException {
        AesEaxKeyProto keyProto = (AesEaxKeyProto) key;
        // Checks the stored version against 0, the version createKey writes on new keys.
        Validators.validateVersion(keyProto.version_, 0);
        Validators.validateAesKeySize(keyProto.keyValue_.size());
        // An IV size of 12 or 16 passes; any other value, say 8, throws before a cipher can be
        // built from the key.
        if (keyProto.getParams().ivSize_ != 12
            && keyProto.getParams().ivSize_ != 16) {
            throw new GeneralSecurityException("invalid IV size; acceptable values have 12 or 16"
                + " bytes");
        }
    }

    @Override
    public MessageLite parseKey(ByteString byteString) {
        ExtensionRegistryLite registry = ExtensionRegistryLite.getEmptyRegistry();
        // The empty registry means no proto extensions are resolved while parsing.
        return GeneratedMessageLite.parseFrom(AesEaxKeyProto.DEFAULT_INSTANCE, byteString, registry);
    }

    @Override
    public KeyTypeManager.KeyFactory<AesEaxKeyFormatProto, AesEaxKeyProto> keyFactory() {
        return new KeyTypeManager.KeyFactory(
                AesEaxKeyFormatProto.class) {
                @Override
                public void validateKeyFormat(MessageLite format) throws GeneralSecurityException {
                    AesEaxKeyFormatProto keyFormat = (AesEaxKeyFormatProto) format;
                    // A format carries only the key size, not key bytes, so only the size and IV
                    // length can be checked at this stage.
                    Validators.validateAesKeySize(keyFormat.keySize_);
                    if (keyFormat.getParams().ivSize_ != 12
                        && keyFormat.getParams().ivSize_ != 16) {
                        throw new GeneralSecurityException(
                            "invalid IV size; acceptable values have 12 or 16"
                                + " bytes");
                    }
                }

                @Override
                public MessageLite parseKeyFormat(
                    ByteString byteString) {
                    ExtensionRegistryLite registry = ExtensionRegistryLite.getEmptyRegistry();
                    return GeneratedMessageLite.parseFrom(AesEaxKeyFormatProto.DEFAULT_INSTANCE,
                        byteString, registry);
                }

                @Override
                public Object createKey(MessageLite format) {
                    AesEaxKeyFormatProto keyFormat = (AesEaxKeyFormatProto) format;
                    GeneratedMessageLite.Builder aesEaxKeyBuilder =
                        AesEaxKeyProto.DEFAULT_INSTANCE.newBuilderForType();
                    // Draws exactly keySize random bytes, so a size of 32 yields a 32-byte key.
                    byte[] keyValue = RandomBytes.generate(keyFormat.keySize_);
                    // copyOnWrite precedes each direct write to the builder's instance so the
                    // writes land on the builder's own copy rather than on the default instance it
                    // started from.
                    aesEaxKeyBuilder.copyOnWrite();
                    AesEaxKeyProto.setKeyValue((AesEaxKeyProto) aesEaxKeyBuilder.instance,
                        ByteString.copyFrom(keyValue, 0, keyValue.length));
                    AesEaxParamsProto params = keyFormat.getParams();
                    aesEaxKeyBuilder.copyOnWrite();
                    AesEaxKeyProto.setParams((AesEaxKeyProto) aesEaxKeyBuilder.instance, params);
                    aesEaxKeyBuilder.copyOnWrite();
                    ((AesEaxKeyProto) aesEaxKeyBuilder.instance).version_ = 0;
                    return aesEaxKeyBuilder.build();
                }
            };
    }
}
